/*
 * Writes an 8-pixel tile image and a small level file into a temporary folder through the TestGdx
 * stub, then loads the file as a TileMap through the AssetManager. It builds the map twice: first
 * with false and no bytes, then with true and a one-entry byte array. After each build it checks
 * the map's size, the coordinate-to-cell lookups and the tile values.
 */
package cn.zaldelor.animation;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TileMapTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void loadsXmapAndBuildsWithScriptCodesAndFlip() {
		TestGdx gdx = new TestGdx(folder.getRoot());
		gdx.png("tiles.png", 8);
		gdx.write("level.xmap", "tiles.png 10 20\n3 2\n0 0 2\n1 5 65\n");
		TileMap map = new AssetManager().load("level.xmap", TileMap.class);

		map.build(false, null);
		// Width 30 and origin y 40 match 3 columns of 10 and 2 rows of 20.
		assertEquals(30f, map.getWidth(), 0);
		assertEquals(40f, map.getOriginY(), 0);
		// y = 5 lies in the bottom row (row 1), x = 25 in column 2
		assertEquals(65, map.getTile(map.getRow(5), map.getColumn(25)));
		// Masking with 63 clears the 64 bit of 65 and leaves 1.
		assertEquals(1, map.getTile(map.getRow(5), map.getColumn(25)) & 63);
		// A row looked up from y = -1 lies outside the map, and the tile read there is 0 rather
		// than an error.
		assertEquals(0, map.getTile(map.getRow(-1), 0));
		// x = 31 is past the 30-unit width, so its column also reads as tile 0.
		assertEquals(0, map.getTile(0, map.getColumn(31)));

		map.build(true, new byte[]{9});
		assertEquals(2, map.getTile(0, 0));
		assertEquals(9, map.getTile(0, 2));
		assertEquals(65, map.getTile(1, 0));
	}
}
