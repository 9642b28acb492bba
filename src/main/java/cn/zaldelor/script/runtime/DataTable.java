package cn.zaldelor.script.runtime;

import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

/**
 * A function defined by a script (or a compiled chunk). ScriptEngine runs it; it is also a
 * ScriptFunction, so a script's global function can be held and passed where one is expected.
 */
public class DataTable implements ScriptFunction {
	final LuaFunction function;

	DataTable(LuaFunction function){
		this.function = function;
	}

	@Override
	public int call(ScriptCall call, int numArgs){
		// Lua gets every argument; only the first result is kept, and 1 is returned if there was
		// any.
		Varargs result = function.invoke(call.args);
		call.setResult(ScriptEngine.toJava(result.arg1()));
		return result.narg() > 0 ? 1 : 0;
	}

	LuaValue toLua(){
		return function;
	}
}
