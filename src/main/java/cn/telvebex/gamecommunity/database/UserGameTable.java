/*
 * Table wrapper for "UserGame"; default queries are ordered by _id ascending.
 */
package cn.telvebex.gamecommunity.database;

public final class UserGameTable extends Table {
	final TableSet factory;
	public UserGameTable(TableSet factory) {
		super("UserGame","_id");
		this.factory=factory;
		
	}
	
		
}
