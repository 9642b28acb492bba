/*
 * Table wrapper for "ListStatus"; default queries are ordered by _id ascending.
 */
package cn.telvebex.gamecommunity.database;

public final class ListStatusTable extends Table {
	final TableSet factory;
	public ListStatusTable(TableSet factory) {
		super("ListStatus","_id");
		this.factory=factory;
	}
	
	
		
}
