/*
 * Thin static wrappers over java.lang.Math and libGDX MathUtils. randomInt and randomFloat simply
 * forward to the two random overloads.
 */
package util.math;

import com.badlogic.gdx.math.MathUtils;

/**
 * The game's math helpers. Random ranges include both ends.
 */
public final class MathUtil {

	public static float abs(float value){
		return Math.abs(value);
	}

	public static int random(int start, int end){
		// MathUtils includes the end here, so random(1, 6) can return 6.
		return MathUtils.random(start, end);
	}

	public static float random(float start, float end){
		return MathUtils.random(start, end);
	}

	public static int randomInt(int start, int end){
		return random(start, end);
	}

	public static float randomFloat(float start, float end){
		return random(start, end);
	}

	public static float sin(float radians){
		return (float)Math.sin(radians);
	}

	public static float cos(float radians){
		return (float)Math.cos(radians);
	}

	/**
	 * Multiplies by pi over 180, so 180 gives about 3.14159.
	 */
	public static float toRadians(float degrees){
		return degrees * MathUtils.degreesToRadians;
	}
}
