package cn.zaldelor.image;

import com.badlogic.gdx.utils.Array;

/**
 * Checks the pages PixmapFactory made.
 */
public final class PixmapUtils {

	/** True when there are pages to use. */
	public static boolean isValid(Array pages){
		// A null list and an empty one both count as unusable.
		return pages != null && pages.size > 0;
	}
}
