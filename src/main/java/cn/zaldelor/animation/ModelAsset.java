package cn.zaldelor.animation;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

/**
 * A sprite atlas (.xmod): one image cut into numbered parts. The format is in README.md.
 */
public class ModelAsset {
	// part transforms (the J2ME sprite transforms): mirror x, mirror y, rotation in degrees (counter-clockwise)
	private static final boolean[] MIRROR_X = {false, false, true, false, true, false, false, true};
	private static final boolean[] MIRROR_Y = {false, true, false, false, false, false, false, false};
	private static final int[] ROTATION = {0, 0, 0, 180, 90, -90, 90, -90};

	private final Texture texture;
	// x, y, width, height of each part in the image, y down
	private final int[] parts;

	ModelAsset(Texture texture, int[] parts){
		this.texture = texture;
		this.parts = parts;
	}

	/**
	 * Every part shares one texture, so part is ignored.
	 */
	public Texture getTexture(int part){
		return texture;
	}

	public float getWidth(int part){
		// Four ints per part; a part past the last throws.
		return parts[part * 4 + 2];
	}

	public float getHeight(int part){
		return parts[part * 4 + 3];
	}

	/** Makes the image's pixels readable (TextureToPixmap reads them). */
	public void prepare(){
		TextureData data = texture.getTextureData();
		if(!data.isPrepared())
			data.prepare();
	}

	/** Sends the image to the GPU again, after the GL context was lost. */
	public void reload(){
		texture.load(texture.getTextureData());
	}

	/** Draws a part with its bottom-left corner at x, y. */
	public void draw(SpriteBatch batch, int part, float x, float y){
		draw(batch, part, x, y, 1, 1);
	}

	public void draw(SpriteBatch batch, int part, float x, float y, float scaleX, float scaleY){
		int i = part * 4;
		batch.draw(texture, x, y, 0, 0, parts[i + 2], parts[i + 3], scaleX, scaleY, 0,
				parts[i], parts[i + 1], parts[i + 2], parts[i + 3], false, false);
	}

	/**
	 * Draws a part of an animation frame: its (transformed) top-left corner lies offX right and offY
	 * down from the anchor x, y; the frame is scaled and rotated about the anchor.
	 */
	public void drawPart(SpriteBatch batch, float x, float y, float offX, float offY, float scaleX, float scaleY,
			float rotation, int part, int transform){
		int i = part * 4;
		float width = parts[i + 2];
		float height = parts[i + 3];
		// Transforms 4 to 7 turn the part by 90 degrees, so on screen its width and height swap.
		boolean turned = transform >= 4;
		// the centre of the transformed part, from the anchor, y up
		float centerX = (offX + (turned ? height : width) / 2) * scaleX;
		float centerY = -(offY + (turned ? width : height) / 2) * scaleY;
		float cos = MathUtils.cosDeg(rotation);
		float sin = MathUtils.sinDeg(rotation);
		float drawX = x + centerX * cos - centerY * sin;
		float drawY = y + centerX * sin + centerY * cos;
		// The origin is the part's centre, so mirroring and rotation keep the centre found above;
		// the scales swap for turned parts because they apply along the part's own axes before it
		// turns.
		batch.draw(texture, drawX - width / 2, drawY - height / 2, width / 2, height / 2, width, height,
				turned ? scaleY : scaleX, turned ? scaleX : scaleY, rotation + ROTATION[transform],
				parts[i], parts[i + 1], parts[i + 2], parts[i + 3], MIRROR_X[transform], MIRROR_Y[transform]);
	}
}
