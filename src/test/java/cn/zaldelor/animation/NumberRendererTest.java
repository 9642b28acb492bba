/*
 * Renders the number 907 with NumberRenderer into a mocked SpriteBatch. It builds a digit atlas
 * where digit d's frame draws the 4x4 cell at x 4d. Capturing each draw's source x then shows
 * which digits were drawn and in what order.
 */
package cn.zaldelor.animation;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import cn.zaldelor.game.number.NumberRenderer;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberRendererTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void drawsEveryDigitInOrder() throws Exception {
		TestGdx gdx = new TestGdx(folder.getRoot());
		// digit d is action d, which draws part d: the 4x4 cell at x = 4d
		StringBuilder parts = new StringBuilder("digits.png\n");
		int[][] frames = new int[10][];
		for(int d = 0; d < 10; d++){
			parts.append(4 * d).append(" 0 4 4\n");
			frames[d] = new int[]{d};
		}
		// A 40-wide image holds ten 4-wide cells.
		gdx.png("digits.png", 40);
		gdx.write("I_Number.xmod", parts.toString());
		gdx.xani("I_Number.xani", "I_Number.xmod", frames, new int[]{0, 0, 4, 4});
		// NumberRenderer gets its assets from the static GameBase.renderer, so it must be set
		// before drawing.
		GameBase.renderer = new AssetManager();
		SpriteBatch batch = mock(SpriteBatch.class);

		NumberRenderer.drawNumber(0, 907, batch, 0, 0, 0);

		ArgumentCaptor<Integer> cellX = ArgumentCaptor.forClass(Integer.class);
		// In this 16-argument draw overload, the eleventh argument is the source x within the
		// texture. It is captured for each of the three digits.
		verify(batch, times(3)).draw(any(Texture.class), anyFloat(), anyFloat(), anyFloat(), anyFloat(),
				anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), cellX.capture(), anyInt(), anyInt(), anyInt(),
				anyBoolean(), anyBoolean());
		// For 9, 0 and 7 the source x is 4×9=36, 4×0=0 and 4×7=28, so the digits are drawn left to
		// right.
		assertEquals(Arrays.asList(36, 0, 28), cellX.getAllValues());
	}
}
