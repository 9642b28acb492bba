/*
 * Table wrapper for "SavedData"; default queries are ordered by _id ascending.
 */
package cn.telvebex.gamecommunity.database;

public final class SavedDataTable extends Table {
	final TableSet factory;
	public SavedDataTable(TableSet factory) {
		super("SavedData","_id");
		this.factory=factory;
		
	}
		
}
