package cn.zaldelor.script.runtime;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxRuntimeException;

import org.luaj.vm2.LoadState;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.BaseLib;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

/**
 * The Lua 5.1 VM (LuaJ) the game's scripts run on. Scripts are read from the game's assets under
 * "data/", as Lua 5.1 bytecode or Lua source. Values cross between Lua and Java as Double,
 * String, Boolean, null, DataNode (tables), DataTable (script functions), ScriptFunction (Java
 * functions) and any other Java object (as userdata, handed back unchanged).
 */
public class ScriptEngine {
	private final DataNode globals;

	public ScriptEngine(PrintStream out){
		LuaTable table = JsePlatform.standardGlobals();
		// Set after standardGlobals(), which makes the BaseLib that instance refers to; instance
		// is static, so the last engine made decides where every print goes.
		BaseLib.instance.STDOUT = out;
		globals = new DataNode(table);
	}

	/** Compiles the named script with env as its global table. */
	public static DataTable compile(String file, DataNode env){
		InputStream input = Gdx.files.internal("data/" + file).read();
		try{
			// The chunk's globals are env; LoadState.load takes bytecode or source, and file names
			// the chunk in errors.
			return new DataTable(LoadState.load(input, file, env.table));
		}catch(IOException e){
			throw new GdxRuntimeException("Can't load script " + file, e);
		}finally{
			try{
				input.close();
			}catch(IOException e){
			}
		}
	}

	public static DataTable load(String file, DataNode env){
		return compile(file, env);
	}

	/** Calls a script or Java function with three arguments and returns its first result. */
	public Object execute(Object function, Object arg1, Object arg2, Object arg3){
		// Always three arguments; unused ones reach the function as nil.
		Varargs args = LuaValue.varargsOf(new LuaValue[]{toLua(arg1), toLua(arg2), toLua(arg3)});
		// Only the first result comes back; a value that is not callable makes LuaJ raise a
		// LuaError.
		return toJava(toLua(function).invoke(args).arg1());
	}

	public Object call(Object function, Object arg1, Object arg2, Object arg3){
		return execute(function, arg1, arg2, arg3);
	}

	public Object run(Object function, Object arg1, Object arg2, Object arg3){
		return execute(function, arg1, arg2, arg3);
	}

	public Object load(Object function, Object arg1, Object arg2, Object arg3){
		return execute(function, arg1, arg2, arg3);
	}

	public DataNode getGlobals(){
		return globals;
	}

	public DataNode getRoot(){
		return globals;
	}

	public DataNode getTables(){
		return globals;
	}

	public DataNode getData(){
		return globals;
	}

	static Object toJava(LuaValue value){
		switch(value.type()){
		case LuaValue.TNIL:
		case LuaValue.TNONE:
			return null;
		case LuaValue.TBOOLEAN:
			return Boolean.valueOf(value.toboolean());
		case LuaValue.TNUMBER:
			// Numbers always come back as Double: a script's 3 arrives as 3.0.
			return Double.valueOf(value.todouble());
		case LuaValue.TSTRING:
			return value.tojstring();
		case LuaValue.TTABLE:
			return new DataNode((LuaTable)value);
		case LuaValue.TFUNCTION:
			// A Java function passed through toLua comes back as the same ScriptFunction.
			if(value instanceof JavaFunction)
				return ((JavaFunction)value).function;
			// Tables and functions get a new wrapper each time, so two reads of one table are not
			// ==.
			return new DataTable((LuaFunction)value);
		default:
			return value.touserdata();
		}
	}

	static LuaValue toLua(Object value){
		if(value == null)
			return LuaValue.NIL;
		if(value instanceof Boolean)
			return LuaValue.valueOf(((Boolean)value).booleanValue());
		if(value instanceof Number)
			return LuaValue.valueOf(((Number)value).doubleValue());
		if(value instanceof String)
			return LuaValue.valueOf((String)value);
		if(value instanceof DataNode)
			return ((DataNode)value).table;
		// DataTable is tested before ScriptFunction, which it implements, so a script function
		// goes back as itself instead of being wrapped.
		if(value instanceof DataTable)
			return ((DataTable)value).toLua();
		if(value instanceof ScriptFunction)
			return new JavaFunction((ScriptFunction)value);
		return LuaValue.userdataOf(value);
	}

	/** A ScriptFunction as Lua sees it. */
	private static final class JavaFunction extends VarArgFunction {
		final ScriptFunction function;

		JavaFunction(ScriptFunction function){
			this.function = function;
		}

		@Override
		public Varargs invoke(Varargs args){
			ScriptCall call = new ScriptCall(args);
			return call.results(function.call(call, args.narg()));
		}
	}
}
