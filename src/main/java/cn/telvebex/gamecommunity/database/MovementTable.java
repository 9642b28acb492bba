/*
 * Table wrapper for "Movement"; default queries are ordered by _id ascending.
 */
package cn.telvebex.gamecommunity.database;

public final class MovementTable extends Table {
	final TableSet factory;
	public MovementTable(TableSet factory) {
		super("Movement","_id");
		this.factory=factory;
	
	}
		
}
