/*
 * Table wrapper for "User"; default queries are ordered by _id ascending.
 */
package cn.telvebex.gamecommunity.database;

public final class UserTable extends Table {
	final TableSet factory;
	public UserTable(TableSet factory) {
		super("User","_id");
		this.factory=factory;
		
	}
	
		
}
