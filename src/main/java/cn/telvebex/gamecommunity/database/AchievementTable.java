/*
 * Table wrapper for "Achievement"; default queries are ordered by _id ascending.
 */
package cn.telvebex.gamecommunity.database;

public final class AchievementTable extends Table {
	final TableSet factory;
	public AchievementTable(TableSet factory) {
		super("Achievement","_id");
		this.factory=factory;
	
	}
		
}
