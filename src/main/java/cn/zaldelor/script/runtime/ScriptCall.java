package cn.zaldelor.script.runtime;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

/**
 * The call frame a ScriptFunction gets: its arguments (0-based) and its result.
 */
public class ScriptCall {
	final Varargs args;
	Object result;

	ScriptCall(Varargs args){
		this.args = args;
	}

	public Object arg(int index){
		// Index 0 is Lua's argument 1; past the last gives null.
		return ScriptEngine.toJava(args.arg(index + 1));
	}

	public void setResult(Object value){
		result = value;
	}

	Varargs results(int count){
		// A count of 0 returns nothing even when a result was set.
		return count > 0 ? ScriptEngine.toLua(result) : LuaValue.NONE;
	}
}
