/*
 * Table wrapper for "Category"; default queries are ordered by _id ascending.
 */
package cn.telvebex.gamecommunity.database;

public final class CategoryTable extends Table {
	final TableSet factory;

	public CategoryTable(TableSet factory) {
		super("Category","_id");
		this.factory=factory;
	}
	
	
		
}
