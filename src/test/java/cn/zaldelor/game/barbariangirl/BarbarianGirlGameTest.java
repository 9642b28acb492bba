package cn.zaldelor.game.barbariangirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import cn.telvebex.gamebilling.flow.BillingConfig;
import cn.telvebex.sdk.util.SdkUtils;
import cn.zaldelor.animation.TestGdx;
import cn.zaldelor.game.channel.ChannelManager;
import cn.zaldelor.game.enemy.ProgressData;
import cn.zaldelor.script.runtime.ScriptEngine;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.graphics.GL20;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import standin.BillingServer;

@RunWith(RobolectricTestRunner.class)
public class BarbarianGirlGameTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private TestGdx gdx;
    private BillingServer server;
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

    @After
    public void tearDown() {
        if (server != null) {
            BillingConfig.reset();
            server.stop();
            System.clearProperty(SdkUtils.HOST_PROPERTY);
        }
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

    @Test
    public void unpaidLevelUnlockStaysLocked() throws Exception {
        server = new BillingServer(0);
        server.start();
        System.setProperty(SdkUtils.HOST_PROPERTY, server.getHost());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        NetworkInfo cmwap = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cmwap).setExtraInfo("cmwap");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(cmwap);
        Gdx.app = Robolectric.buildActivity(AndroidApplication.class).create().get();
        gdx.write("global.luac", "game.channel('CM')\n"
                + "function gameChannel(name, index)\n"
                + "  return { level = { 0, 2 }, useSms = true, isRepeated = false, billingIndex = '001' }\n"
                + "end");
        game.create();
        shadowOf(Looper.getMainLooper()).idle();
        // the progress that loadSaveData would read, without the level screen it also builds
        Field saveData = BarbarianGirlGame.class.getDeclaredField("saveData");
        saveData.setAccessible(true);
        saveData.set(game, new ProgressData());

        assertTrue(BarbarianGirlGame.isChannelEnabled(1));
        assertFalse(BarbarianGirlGame.isChannelEnabled(2));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.getWindow().getDecorView(), "确定");
        shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent()
                .send(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
        for (int i = 0; i < 100 && dialog.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(BillingConfig.isPurchased("001"));
        assertTrue(game.getSaveData().isEnabled());
        assertFalse(BarbarianGirlGame.isChannelEnabled(2));
    }

    private static boolean click(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
