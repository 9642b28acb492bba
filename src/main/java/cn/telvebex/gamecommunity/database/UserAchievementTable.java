/*
 * Table wrapper for "UserAchievement"; default queries are ordered by _id ascending.
 */
package cn.telvebex.gamecommunity.database;

public final class UserAchievementTable extends Table {
	final TableSet factory;
	public UserAchievementTable(TableSet factory) {
		super("UserAchievement","_id");
		this.factory=factory;
		
	}
	
		
}
