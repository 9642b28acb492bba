package util.collection;

import java.util.HashMap;

/**
 * The game's map. Keys are mostly small ints (walked in ascending order, as HashMap does for
 * them), but any object may be a key.
 */
public class IntMap extends HashMap {

	/**
	 * Same as put, but the previous value for the key is not returned.
	 */
	public void set(Object key, Object value){
		put(key, value);
	}
}
