/*
 * Table wrapper for "Game"; default queries are ordered by _id ascending.
 */
package cn.telvebex.gamecommunity.database;

public final class GameTable extends Table {
	final TableSet factory;
	public GameTable(TableSet factory) {
		super("Game","_id");
		this.factory=factory;
	}
	
		
}
