package cn.zaldelor.image;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.Array;

/**
 * Makes the pixel pages an Animation keeps: from a row-major buffer of RGBA8888 pixels, a list
 * holding one Pixmap with those pixels.
 */
public final class PixmapFactory {

	public static Array create(int[] pixels, int width, int height){
		Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
		// No blending, so each pixel's alpha is stored as given; pixels needs width*height
		// entries, e.g. 0xFF0000FF for opaque red.
		pixmap.setBlending(Pixmap.Blending.None);
		for(int y = 0; y < height; y++){
			for(int x = 0; x < width; x++)
				pixmap.drawPixel(x, y, pixels[y * width + x]);
		}
		Array pages = new Array();
		pages.add(pixmap);
		return pages;
	}
}
