/*
 * Table wrapper for "Module"; default ordering is _ID, matching _id because SQLite column names
 * ignore case.
 */
package cn.telvebex.gamecommunity.database;

public final class ModuleTable extends Table {
	final TableSet factory;
	public ModuleTable(TableSet factory) {
		super("Module","_ID");
		this.factory=factory;
	}
	
		
}
