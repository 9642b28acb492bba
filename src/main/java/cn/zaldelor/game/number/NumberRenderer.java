package cn.zaldelor.game.number;

import cn.zaldelor.animation.Animation;
import cn.zaldelor.animation.GameBase;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Draws integers as sprite digits, loading the shared digit animation lazily on first draw and
 * keeping it until release().
 */
public final class NumberRenderer
{
	private static Animation digitSprites = null;
	/**
	 * Start frame of each digit style; digit d of style t is frame frameOffsets[t] + d, so each
	 * style owns 11 frames.
	 */
	private static final int[] frameOffsets = {0, 11, 22, 33};
	/**
	 * Per-style advance between digits, scaled to the screen by GameBase.scaleX.
	 */
	private static final float[] glyphWidths = {20 * GameBase.scaleX, 26 * GameBase.scaleX, 30 * GameBase.scaleX, 16 * GameBase.scaleX};
	
	/**
	 * Unloads the shared sprites; the next drawNumber call loads them again.
	 */
	public static void release() {
		GameBase.getRenderer().unload( digitSprites );
		digitSprites = null;
	}
	
	public static void drawNumber(int digitType, int number, SpriteBatch batch, float x, float y, float scaleFactor, int alignment) {
		// The method counts on a leading element before the digits, as split("") gave on old Java;
		// a space stands there now, so every digit is drawn.
		String[] digits = (" " + number).split("");
	    
		if (digits == null) {
	      return;
	    }
	    
	    // Default alignment: the first glyph centre sits half a glyph right of x, so x marks the
	    // left edge.
	    float left = glyphWidths[digitType] / 2 * scaleFactor + x;
	    if (alignment == 1) {
	      // Right alignment. With 3 digits (4 elements) and a width of 20 this gives left = x - 2.5 *
	      // 20 = x - 50, so the last glyph centre lands at x - 10 and its right edge at x.
	      left = x - (digits.length - 1.5F) * glyphWidths[digitType] * scaleFactor;
	    } else if (alignment == 2) {
	      // Centre alignment. With 3 digits (4 elements) and a width of 20 this gives left = x - 1 *
	      // 20 = x - 20, so the middle glyph centre lands at x.
	      left = x - ((digits.length - 1) / 2.0f - 0.5f) * glyphWidths[digitType] * scaleFactor;
	    }
	    
	    if (digitSprites == null) {
	      digitSprites = (Animation)GameBase.getRenderer().load("I_Number.xani", Animation.class);
	    }
	    // the first element is the leading space, so digits start at index 1
	    for (int i = 1; i < digits.length; i++)
	    {
	      int index = Integer.parseInt(digits[i]);
	      
	      // Glyphs advance by one scaled width each; i - 1 because the loop starts at 1.
	      float posX = left + (i - 1) * glyphWidths[digitType] * scaleFactor;
	      digitSprites.draw(frameOffsets[digitType] + index, batch, posX, y, scaleFactor, scaleFactor, 0.0f, false, false);
	    }
	}
	
	public static void drawNumber(int digitType, int number, SpriteBatch batch, float x, float y, int alignment) {
	    drawNumber(digitType, number, batch, x, y, 1.0F, alignment);
	}
}
