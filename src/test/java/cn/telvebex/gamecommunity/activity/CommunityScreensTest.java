package cn.telvebex.gamecommunity.activity;

import static cn.telvebex.gamecommunity.example.ScreenTestBase.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;
import cn.telvebex.gamecommunity.example.CommunityExampleTest;
import cn.telvebex.gamecommunity.example.ScreenTestBase;
import cn.telvebex.gamecommunity.util.ResourceIds;
import cn.telvebex.gamecommunity.view.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** One test a job of the community screens (community-ui.md §1), each from the example's start. */
@RunWith(RobolectricTestRunner.class)
public class CommunityScreensTest extends ScreenTestBase {

    private static String text(Object parent, String id) {
        return ((TextView) view(parent, id)).getText().toString();
    }

    private static String str(String name) {
        return RuntimeEnvironment.getApplication().getString(ResourceIds.getStringId(name));
    }

    /** A finger's press and lift on a view that acts on touch. */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The view the home shows on a page (0 interaction, 1 personal, 2 game). */
    private static View page(CommunityActivity home, int page) {
        String[] ids = {"gcLnlMainInteraction", "gcLnlMainPersonal", "gcLnlMainGame"};
        ViewGroup g = view(home, ids[page]);
        return g.getChildCount() == 0 ? null : g.getChildAt(0);
    }

    @Test
    public void aLoginRefusesAnEmptyFieldShowsTheServersMessageAndOpensRegistration() throws Exception {
        String[] p = player();
        Robolectric.buildActivity(CommunityExampleTest.HostGame.class).setup();
        Activity login = follow(LoginActivity.class);
        type(login, "gcEdtAccount", p[0]);
        click(login, "gcBtnLogin");
        assertEquals(str("gc_login_account_or_password_null"), ShadowToast.getTextOfLatestToast());
        type(login, "gcEdtPassword", p[1] + "0");
        click(login, "gcBtnLogin");
        await(() -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        click(login, "gcBtnRegister");
        Activity register = follow(UserRegisterActivity.class);
        click(register, "gcBtnOK");
        assertEquals("1.0|smsAutoLogin", shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        click(register, "gcBtnBack");
        assertTrue(register.isFinishing());
    }

    @Test
    public void bTheHomeHasThreePagesAModuleGridAndATitleBarMenu() throws Exception {
        String[] p = player();
        CommunityActivity home = logIn(p);
        assertEquals(3, ((ViewGroup) view(home, "gcFlipLayoutMain")).getChildCount());
        assertTrue(page(home, 0) instanceof DynamicView);
        GridView grid = popup().getContentView().findViewById(ResourceIds.getIdResId("gcGvMenus"));
        assertEquals(6, grid.getAdapter().getCount());
        grid.getAdapter().getView(5, null, grid).performClick(); // Messages
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(home, 0) instanceof MessageView);
        tap(view(home, "gcLnlUser"));
        assertTrue(page(home, 1) instanceof UserFriendView);
        assertEquals(1, ((FlipLayout) view(home, "gcFlipLayoutMain")).getCurrentScreen());
        tap(view(home, "gcLnlGame"));
        assertTrue(page(home, 2) instanceof GameListView);

        click(home, "gcIvMenuTool");
        View menu = popup().getContentView();
        click(menu, "gcLnRefresh");
        click(home, "gcIvMenuTool");
        click(popup().getContentView(), "gcLnHelp");
        Activity help = follow(SystemHelpActivity.class);
        assertTrue(text(help, "gcTvTitle").endsWith("2.0.0.3"));
        click(home, "gcIvMenuTool");
        click(popup().getContentView(), "gcLnSwitching");
        assertEquals(p[0], text(follow(LoginActivity.class), "gcEdtAccount"));
    }
}
