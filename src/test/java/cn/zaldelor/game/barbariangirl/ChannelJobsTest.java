/*
 * Runs the game from its start on the GameHost and walks the two pay channels a script can pick. A
 * channel is chosen by calling the scripts' game.channel function after the menu is up. Each test
 * then opens the map and taps a level. The CT path goes through SendSMSActivity and an SMS that
 * fails without service. The TM path asks for offer-wall coins and shows a closable banner on the
 * map. Each test ends by checking that the screen stack and the save data show nothing was bought,
 * or that the level opened once coins were awarded.
 */
package cn.zaldelor.game.barbariangirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import cn.zaldelor.script.runtime.DataNode;
import com.waps.AppConnect;
import cn.zaldelor.script.runtime.ScriptEngine;
import cn.zaldelor.script.runtime.ScriptFunction;
import java.io.IOException;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import stub.host.GameHost;

/** The CT and TM channels' pay paths, from the game's start. */
@RunWith(GameHost.Runner.class)
@Config(qualifiers = GameHost.DEVICE)
public class ChannelJobsTest {
    @Test
    public void ctLevelUnlockConfirmsInSendSmsActivityAndBuysNothing() throws IOException {
        // Three cleared levels leave the marker at (645, 240), level index 3, as the one behind
        // payment.
        MapJobsTest.saveClearedLevels(3);
        GameHost host = PlayGame.menu();
        channel("CT");
        // (400, 130) opens the map from the menu, and two seconds let it settle before a marker is
        // tapped.
        host.tap(400, 130);
        host.seconds(2);
        host.tap(645, 240);
        host.seconds(1);
        assertTrue(host.seen.toString(), host.seen.contains("activity: SendSMSActivity"));
        assertTrue(host.topTexts(), host.topTexts().startsWith("Unlock the rest of the levels?"));
        // There are two confirmations, the unlock question and then the purchase question, before
        // any SMS is attempted.
        host.press("确定");
        host.seconds(0.5f);
        assertTrue(host.topTexts(), host.topTexts().contains("确认要购买吗"));
        host.press("确定");
        host.seconds(2);
        // The host has no cellular service, so the SMS is logged as not sent and the game shows
        // its failure toast instead of unlocking.
        assertTrue(host.seen.toString(), host.seen.contains("sms to 0000: UNLOCK (not sent: no service)"));
        assertTrue(host.seen.toString(), host.seen.contains("toast: 发送短信失败，请稍候再试"));
        host.press("取消");
        host.seconds(0.5f);
        assertTrue(host.seen.toString(), host.seen.contains("closed: SendSMSActivity"));
        // Still on the map, with the save's enabled flag unchanged, shows that no purchase went
        // through.
        assertEquals(List.of("MapScreen"), PlayGame.screens());
        assertTrue("nothing bought", BarbarianGirlGame.getInstance().getSaveData().isEnabled());
    }

    @Test
    public void tmLevelOpensOnlyWithOfferWallCoins() throws IOException {
        MapJobsTest.saveClearedLevels(3);
        GameHost host = PlayGame.menu();
        channel("TM");
        host.tap(400, 130);
        host.seconds(2);
        assertNotNull("the map's banner shows", closeButton(host.activity.getWindow().getDecorView()));
        host.tap(645, 240);
        host.seconds(1);
        // With no coins, the tap on the level shows the balance instead of opening the level.
        assertTrue(host.topTexts(), host.topTexts().contains("当前拥有金币0"));
        host.press("免费获取金币");
        host.seconds(1);
        assertEquals(List.of("MapScreen"), PlayGame.screens());
        assertTrue("nothing bought", BarbarianGirlGame.getInstance().getSaveData().isEnabled());
        // Awarding 150 coins on the wall's connection stands in for an offer the player has
        // completed.
        AppConnect.getInstance(host.activity).award(150); // as an offer done on the wall would
        // The awarded coins are read into the save's index after the activity is left and resumed,
        // as the next assertion checks.
        host.leaveAndReturn();
        assertEquals(150, BarbarianGirlGame.getInstance().getSaveData().getIndex());
        // With the coins held, the same tap opens level index 3 straight away, with no dialog.
        host.tap(645, 240);
        assertEquals("GameScreen2", PlayGame.screens().get(0));
        assertEquals(3, BarbarianGirlGame.getInstance().getLevel());
    }

    @Test
    public void tmLevelBannerIsShownAndClosed() {
        GameHost host = PlayGame.menu();
        channel("TM");
        host.tap(400, 130);
        host.seconds(2);
        host.tap(216, 144);
        host.seconds(1);
        View decor = host.activity.getWindow().getDecorView();
        assertEquals(View.VISIBLE, closeButton(decor).getVisibility());
        closeButton(decor).performClick();
        host.seconds(1);
        // Closing removes the banner's views, so the search finds no button at all.
        assertNull("the banner is gone", closeButton(decor));
        host.seconds(5);
        assertEquals("shown again after its 5 s", View.VISIBLE, closeButton(decor).getVisibility());
    }

    /** The close button inside the TM banner's view, while the banner is on screen. */
    private static View closeButton(View view) {
        // The close button is recognised as an ImageView whose direct parent is the ad view. The
        // first one found in depth-first order is returned.
        if (view instanceof ImageView && view.getParent() instanceof com.tencent.mobwin.AdView) {
            return view;
        }
        // The loop condition also guards the casts: a view that is not a ViewGroup has no children
        // to search, so the method falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = closeButton(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The script function game.channel, called as a script calls it. */
    private static void channel(String name) {
        ScriptEngine engine = BarbarianGirlGame.getInstance().getScriptEngine();
        // Reads the game table from the engine's globals and its channel entry. The name is passed
        // as the first argument, with null for the other two.
        ScriptFunction channel = (ScriptFunction) ((DataNode) engine.getGlobals().get("game")).get("channel");
        engine.call(channel, name, null, null);
    }
}
