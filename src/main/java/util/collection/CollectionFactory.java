package util.collection;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game's list, and the factory of its lists. The game adds and removes elements while it
 * walks a list (a scene's children, its effects), so an iteration walks the list as it was when
 * the iteration began.
 */
public class CollectionFactory extends CopyOnWriteArrayList {

	/**
	 * Gives a new empty list; the elements of this one are not carried over.
	 */
	public Collection create(){
		return new CollectionFactory();
	}

	public Collection newCollection(){
		return create();
	}

	public Collection toCollection(){
		return create();
	}

	/**
	 * On an empty list this throws IndexOutOfBoundsException, as removeLast and removeHead do;
	 * peekHead gives null instead.
	 */
	public Object last(){
		return get(size() - 1);
	}

	public Object removeLast(){
		return remove(size() - 1);
	}

	public Object peekHead(){
		return isEmpty() ? null : get(0);
	}

	public Object removeHead(){
		return remove(0);
	}
}
