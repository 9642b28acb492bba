/*
 * Loads a .xani animation through AssetManager and checks that its .xmod atlas is loaded with it.
 * It checks part sizes from the atlas, frame counts per action and how a frame's collision box is
 * read back.
 */
package cn.zaldelor.animation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimationTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void loadsXaniWithItsXmodAtlas() throws Exception {
		TestGdx gdx = new TestGdx(folder.getRoot());
		gdx.png("parts.png", 8);
		// The first line names the image, and each further line is one part as "x y w h". Part 1
		// starts at x 3 and is 5 wide.
		gdx.write("hero.xmod", "parts.png\n0 0 3 4\n3 0 5 4\n");
		// Action 0 shows sheets 0, 1, 0 (three frames) and action 1 shows sheet 1 (one frame).
		// Every frame has box x 2, y 10, w 6, h 20.
		gdx.xani("hero.xani", "hero.xmod", new int[][]{{0, 1, 0}, {1}}, new int[]{2, 10, 6, 20});
		AssetManager assets = new AssetManager();

		Animation animation = assets.load("hero.xani", Animation.class);

		assertTrue(assets.isLoaded("hero.xmod"));
		assertEquals(5f, assets.get("hero.xmod", ModelAsset.class).getWidth(1), 0);
		assertEquals(3, animation.getFrameTotal(0));
		assertEquals(1, animation.getFrameTotal(1));
		animation.reset();
		// y is stored downward and comes back as the negated far edge
		assertArrayEquals(new float[]{2, -30, 6, 20}, animation.getCollisionBox(1), 0);
	}
}
