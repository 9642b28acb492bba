package cn.zaldelor.texture;

import cn.zaldelor.animation.GameBase;
import cn.zaldelor.image.PixmapFactory;
import cn.zaldelor.image.PixmapUtils;

import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.l;
import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.graphics.q;
import com.badlogic.gdx.graphics.u;

public final class TextureToPixmap {
	
	/**
	 * Reads every pixel into a row-major int buffer and hands it to PixmapFactory. Returns null if
	 * creation throws.
	 */
	public static com.badlogic.gdx.utils.a_2 toPixmap(q texture){
		u data = texture.d();
		if(!data.b())
			data.c();
		l pixmap = data.d();
		m blend = l.h();
		// Blending is switched to None for the read and the saved mode is put back afterwards, so
		// the caller's blend setting is kept.
		l.a(com.badlogic.gdx.graphics.m.None);
		int width = pixmap.a();
		int height = pixmap.b();
		int[] buffer = new int[width * height];
		for(int row = 0; row < height; row++){
			for(int col = 0; col < width; col++){
				// Row-major index, e.g. width 10, col 3, row 2 gives 2*10+3 = 23.
				buffer[row * width + col] = pixmap.a(col, row);
			}
		}
		data.e();
		l.a(blend);
		
		com.badlogic.gdx.utils.a_2 result = null;
		
		try{
			result = PixmapFactory.create(buffer, width, height);
		}catch(Exception e){
			g.a.a(GameBase.class.toString(), e.getMessage());
		}
		
		if(!PixmapUtils.isValid(result)){
			result.e();
		}
		
		return result;
	}
}
