/*
 * Runs a compiled script through GameBase's ScriptEngine. A Java ScriptFunction registered with
 * callScript becomes callable from the script as game.twice. The object passed to execute arrives
 * in the script through "...". The script's returned table comes back as a DataNode, and script
 * numbers come back as Doubles. create must run before callScript and before getScriptEngine is
 * used.
 */
package cn.zaldelor.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.script.runtime.ScriptCall;
import cn.zaldelor.script.runtime.ScriptEngine;
import cn.zaldelor.script.runtime.ScriptFunction;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameBaseScriptTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void scriptCallsRegisteredFunctionAndReturnsTable() {
		TestGdx gdx = new TestGdx(folder.getRoot());
		// This is the game's string table. The test expects index 2 to give 'OK', its second
		// entry.
		gdx.write("string.luac", "return { 'Loading', 'OK' }");
		gdx.write("level.luac", "local host = ...\n"
				+ "return { answer = game.twice(21), width = game.getScreenInfo().width, host = host, list = { 'a', true } }");
		GameBase game = new GameBase(){
			public void writeState(DataOutputStream out){}
			public void readState(DataInputStream in){}
		};
		game.create();
		// Script numbers arrive as Double. Returning 1 tells the engine one result was set.
		game.callScript("twice", new ScriptFunction(){
			public int call(ScriptCall call, int numArgs){
				call.setResult(((Double)call.arg(0)) * 2);
				return 1;
			}
		});
		ScriptEngine engine = game.getScriptEngine();
		Object host = new Object();

		// The host object fills the script's "...", so it comes back the same instance as
		// result.host.
		DataNode result = (DataNode)engine.execute(ScriptEngine.compile("level.luac", engine.getGlobals()), host, null, null);

		assertEquals("OK", GameBase.getStringConstant(2));
		assertEquals(42.0, result.get("answer"));
		// The width is 640 because that is what TestGdx's Graphics reports.
		assertEquals(640.0, result.get("width"));
		assertSame(host, result.get("host"));
		DataNode list = (DataNode)result.get("list");
		assertEquals(2, list.size());
		// Table lists are indexed from 1, so 'a' is at 1 and true at 2.
		assertEquals("a", list.get(1));
		assertEquals(Boolean.TRUE, list.get(2));
	}
}
