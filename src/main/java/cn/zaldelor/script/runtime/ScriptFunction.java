package cn.zaldelor.script.runtime;

/**
 * A Java function that scripts call. It reads its arguments from the call frame and returns how
 * many results it set (0 or 1).
 */
public interface ScriptFunction {
	/**
	 * numArgs counts the arguments the script passed to this call.
	 */
	int call(ScriptCall call, int numArgs);
}
