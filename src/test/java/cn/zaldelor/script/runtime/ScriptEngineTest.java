/*
 * Writes a one-function Lua chunk into a temporary folder through TestGdx and compiles and runs
 * it, so gameMenu becomes a global. It then casts that global and calls it as the game's screens
 * do. The table that comes back must hold the string, the number and the very Java object that
 * were passed in, and an undefined global must read as null.
 */
package cn.zaldelor.script.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import cn.zaldelor.animation.TestGdx;
import cn.zaldelor.script.util.DataUtil;

import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScriptEngineTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void scriptFunctionsCastAndRunAsTheGameDoes() {
		new TestGdx(folder.getRoot()).write("menu.luac",
				"function gameMenu(menu, mode) return { file = 'S_Menu.xani', mode = mode, menu = menu } end");
		ScriptEngine engine = new ScriptEngine(new PrintStream(System.out));
		engine.execute(ScriptEngine.compile("menu.luac", engine.getGlobals()), null, null, null);
		Object menu = new Object();

		// as GameMenuScreen and GameScreen2 do: the global is cast to ScriptFunction and run
		ScriptFunction gameMenu = (ScriptFunction)engine.getGlobals().get("gameMenu");
		// menu is a plain Java object passed through the script; assertSame below requires that
		// the same instance comes back inside the table.
		DataNode items = (DataNode)engine.call(gameMenu, menu, Double.valueOf(1), null);

		assertEquals("S_Menu.xani", DataUtil.asString(items.get("file")));
		assertEquals(1, DataUtil.asNumber(items.get("mode")).intValue());
		assertSame(menu, items.get("menu"));
		// an optional function the level did not define (GameScreen2's event)
		assertNull(engine.getGlobals().get("event"));
	}
}
