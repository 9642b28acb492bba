/*
 * Loose conversions of script values to Java strings and numbers. Several alias names all delegate
 * to asString or asNumber. Input that can't convert gives null rather than throwing.
 */
package cn.zaldelor.script.util;

/**
 * Converts script values the way Lua's tostring/tonumber see them: numbers and strings convert,
 * anything else (and nil) gives null.
 */
public final class DataUtil {

	public static String asString(Object value){
		if(value instanceof String)
			return (String)value;
		if(value instanceof Number){
			double number = ((Number)value).doubleValue();
			// integral numbers print without a fraction, as in Lua: 3, not 3.0
			if(number == (long)number)
				return Long.toString((long)number);
			// Fractional values fall through to Java's own format, as do integral ones beyond
			// long's range. For example, 1e20 comes out as 1.0E20.
			return Double.toString(number);
		}
		return null;
	}

	public static String toText(Object value){
		return asString(value);
	}

	public static String toStr(Object value){
		return asString(value);
	}

	public static String getString(Object value){
		return asString(value);
	}

	public static Double asNumber(Object value){
		if(value instanceof Double)
			return (Double)value;
		if(value instanceof Number)
			return Double.valueOf(((Number)value).doubleValue());
		if(value instanceof String){
			String text = ((String)value).trim();
			try{
				// A 0x prefix is read as hexadecimal, so "0x1F" gives 31.0. A sign before the
				// prefix misses this branch, and Double.valueOf then rejects the text, giving
				// null.
				if(text.startsWith("0x") || text.startsWith("0X"))
					return Double.valueOf(Long.parseLong(text.substring(2), 16));
				// Double.valueOf also accepts forms such as "1e3", "NaN" and "Infinity".
				return Double.valueOf(text);
			}catch(NumberFormatException e){
				return null;
			}
		}
		return null;
	}

	public static Double toNumber(Object value){
		return asNumber(value);
	}

	public static Double getNumber(Object value){
		return asNumber(value);
	}

	public static Double asInteger(Object value){
		return asNumber(value);
	}

	public static Double toInteger(Object value){
		return asNumber(value);
	}
}
