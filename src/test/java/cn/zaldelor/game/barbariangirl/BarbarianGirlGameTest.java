package cn.zaldelor.game.barbariangirl;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import cn.zaldelor.animation.TestGdx;
import cn.zaldelor.game.channel.ChannelManager;
import cn.zaldelor.script.runtime.ScriptEngine;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import java.nio.IntBuffer;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BarbarianGirlGameTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private TestGdx gdx;
    private final BarbarianGirlGame game = BarbarianGirlGame.getInstance();

    @Before
    public void setUp() {
        gdx = new TestGdx(folder.getRoot());
        // the title screen's SpriteBatch compiles its shader: the GL stand-in reports success
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        Gdx.gl = Gdx.gl20 = gl;
        Gdx.input = mock(Input.class);
        gdx.write("string.luac", "return { }");
        gdx.write("GameUI.luac", "function gameTitle(splash) return nil end");
    }

    @Test
    public void everyScriptFunctionIsCallableFromLua() {
        gdx.write("global.luac", "game.channel('General')");
        game.create();
        ScriptEngine engine = game.getScriptEngine();
        gdx.write("check.luac", "local missing = ''\n"
                + "for _, name in ipairs({ 'channel', 'background', 'map', 'addComponent', 'createLayer',\n"
                + "  'addLittleAnimations', 'enemys', 'bossEnemys', 'changePlayer', 'initAd', 'createPlayer',\n"
                + "  'screenLockPoints', 'endDoor', 'setLevelParams', 'setScriptMode', 'dialog', 'createNpc',\n"
                + "  'createGear', 'setMusic', 'checkStory', 'StoryOver', 'screenShack', 'teach',\n"
                + "  'createFakeBoss', 'toNextLevel' }) do\n"
                + "  if type(game[name]) ~= 'function' then missing = missing .. name .. ' ' end\n"
                + "end\n"
                + "game.channel('TM')\n"
                + "return missing");

        assertEquals("", engine.execute(ScriptEngine.compile("check.luac", engine.getGlobals()), null, null, null));
        assertEquals("TM", ChannelManager.getInstance().getChannelName());
    }
}
