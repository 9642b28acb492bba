package cn.zaldelor.script.runtime;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;

/**
 * A script table. Keys and values cross as plain Java values (see ScriptEngine.toJava/toLua);
 * lists are 1-based, as in Lua.
 */
public class DataNode {
	final LuaTable table;

	public DataNode(){
		this(new LuaTable());
	}

	DataNode(LuaTable table){
		this.table = table;
	}

	public Object get(Object key){
		// A missing key gives null; an int key becomes a Lua number, so getElement(1) reads the
		// first list entry.
		return ScriptEngine.toJava(table.get(ScriptEngine.toLua(key)));
	}

	public Object getField(String key){
		return get(key);
	}

	public Object getElement(int index){
		return get(index);
	}

	public Object getChild(Object key){
		return get(key);
	}

	public void set(String key, Object value){
		// A null value removes the key, as setting nil does in Lua.
		table.set(LuaValue.valueOf(key), ScriptEngine.toLua(value));
	}

	/** Registers a Java function under the given name, as scripts call it: game.name(...). */
	public void call(String name, ScriptFunction function){
		set(name, function);
	}

	/** The length of the list part (Lua's # operator). */
	public int size(){
		return table.length();
	}

	public int length(){
		return size();
	}
}
