package cn.telvebex.gamecommunity.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import cn.telvebex.gamecommunity.activity.BaseActivity;
import cn.telvebex.gamecommunity.activity.CommunityActivity;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.util.ResourceIds;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stub.community.CommunityServer;

/** Runs the community screens from the example's start against the stand-in server on a free port. */
public abstract class ScreenTestBase {

    protected CommunityServer server;
    private static final List<ActivityController<?>> shown = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        closeCache();
        server = CommunityServer.start(0);
        System.setProperty("gc_server_url", "http://127.0.0.1:" + server.port());
    }

    /** Lets the requests still under way end, so none reaches the next test's cache. */
    @After
    public void stopServer() throws InterruptedException {
        BaseActivity.finishAll();
        for (int i = shown.size() - 1; i >= 0; i--) {
            try {
                shown.get(i).pause().stop().destroy(); // the home's ad timer stops with it
            } catch (RuntimeException ignored) {
                // a screen that is already gone
            }
        }
        shown.clear();
        settle();
        server.stop();
        System.clearProperty("gc_server_url");
        closeCache();
    }

    /** The cache database is a process-wide singleton: a test's screens open it anew on their own context. */
    private static void closeCache() {
        if (GameCacheDatabase.appContext != null) {
            GameCacheDatabase.getInstance().close();
        }
    }

    /** Lets the replies still under way come back. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Idles the main looper until done holds (the HTTP client answers on a background thread), 10 s at most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Follows the next started activity, which must be of the given type, and shows it. */
    public static <T extends Activity> T follow(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return show(type, intent);
    }

    /** Shows a screen as the system starts it (and ends it after the test). */
    public static <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shown.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    public static <T extends View> T view(Object parent, String id) {
        int res = ResourceIds.getIdResId(id);
        return (T) (parent instanceof Activity ? ((Activity) parent).findViewById(res) : ((View) parent).findViewById(res));
    }

    public static void type(Object parent, String id, String text) {
        ((EditText) view(parent, id)).setText(text);
    }

    public static void click(Object parent, String id) {
        assertTrue(id, view(parent, id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A player the stand-in already knows (registered by its auto_reg call): {account, password, uid, cookie}. */
    public String[] player() throws Exception {
        HttpURLConnection c = post("auto_reg", null, "combination=1");
        String xml = read(c);
        String cookie = c.getHeaderField("Set-Cookie").split(";")[0];
        return new String[] {tag(xml, "account"), tag(xml, "password"), tag(xml, "uid"), cookie};
    }

    /** A call to the stand-in as another player (its cookie), for what that player does meanwhile. */
    public String call(String cookie, String path, String form) {
        try {
            return read(post(path, cookie, form));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private HttpURLConnection post(String path, String cookie, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/op/games/G100/" + path).openConnection();
        c.setDoOutput(true);
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return c;
    }

    private static String read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    /** The example's start, then the user types the account and password on the login screen and logs in. */
    public CommunityActivity logIn(String[] player) throws Exception {
        show(CommunityExampleTest.HostGame.class, null);
        Activity login = follow(cn.telvebex.gamecommunity.activity.LoginActivity.class);
        type(login, "gcEdtAccount", player[0]);
        type(login, "gcEdtPassword", player[1]);
        click(login, "gcBtnLogin");
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return follow(CommunityActivity.class);
    }
}
