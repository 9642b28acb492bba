/*
 * Copies a texture's pixels into a row-major int buffer and hands it to PixmapFactory, which
 * builds the returned array. A factory exception is logged and leaves the result null.
 */
package cn.zaldelor.texture;

import cn.zaldelor.animation.GameBase;
import cn.zaldelor.image.PixmapFactory;
import cn.zaldelor.image.PixmapUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Blending;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

public final class TextureToPixmap {
	
	public static com.badlogic.gdx.utils.Array toPixmap(Texture texture){
		TextureData data = texture.getTextureData();
		if(!data.isPrepared())
			data.prepare();
		// consumePixmap lends the pixmap; it is disposed below only when disposePixmap says the
		// caller owns it.
		Pixmap pixmap = data.consumePixmap();
		Pixmap.Blending blend = pixmap.getBlending();
		pixmap.setBlending(com.badlogic.gdx.graphics.Pixmap.Blending.None);
		int width = pixmap.getWidth();
		int height = pixmap.getHeight();
		int[] buffer = new int[width * height];
		for(int row = 0; row < height; row++){
			for(int col = 0; col < width; col++){
				// Row-major order: in a 4-wide image, column 1 of row 2 lands at index 9.
				buffer[row * width + col] = pixmap.getPixel(col, row);
			}
		}
		// Blending is restored so the pixmap keeps its earlier setting.
		pixmap.setBlending(blend);
		if(data.disposePixmap())
			pixmap.dispose();
		
		com.badlogic.gdx.utils.Array result = null;
		
		try{
			result = PixmapFactory.create(buffer, width, height);
		}catch(Exception e){
			Gdx.app.log(GameBase.class.toString(), e.getMessage());
		}
		
		if(!PixmapUtils.isValid(result)){
			result.shrink();
		}
		
		return result;
	}
}
