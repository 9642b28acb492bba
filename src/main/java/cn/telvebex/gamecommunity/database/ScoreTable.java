/*
 * Table wrapper for "Score"; default queries are ordered by _id ascending.
 */
package cn.telvebex.gamecommunity.database;

public final class ScoreTable extends Table {
	final TableSet factory;
	public ScoreTable(TableSet factory) {
		super("Score","_id");
		this.factory=factory;
		
	}
		
}
