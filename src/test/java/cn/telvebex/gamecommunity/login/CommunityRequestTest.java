/*
 * Drives requests through CommunityManager and the HTTP client against a local HttpServer that
 * logs every request and answers from a map of canned XML replies. Each reply is keyed by the last
 * path segment. setUp starts the server, initialises the manager and swaps its private HTTP client
 * for one aimed at the server's port. The tests then check three things: token request errors
 * reaching onFailure, scores being queued until login, and duplicate scores being dropped. await
 * idles the main looper while polling, so callbacks queued there can run.
 */
package cn.telvebex.gamecommunity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import cn.telvebex.gamecommunity.callback.LoadCallback;
import cn.telvebex.gamecommunity.http.HttpSender;
import cn.telvebex.gamecommunity.social.UserToken;
import cn.telvebex.gamecommunity.social.UserTokenCallback;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Requests through CommunityManager and the HTTP client, against a small server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class CommunityRequestTest {

    /**
     * The server handler adds from its own threads while the test reads, hence the synchronized
     * list.
     */
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());
    /**
     * Replies are keyed by the last path segment, such as "login" or "leaderboards". A missing key
     * falls back to a plain status 0 reply.
     */
    private final Map<String, String> replies = new HashMap<>();
    private HttpServer server;
    private CommunityManager manager;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when building the client's
        // base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            // Each entry is "METHOD path params": the query string when there is one, otherwise
            // the request body. This lets POST form data be compared as text.
            received.add(exchange.getRequestMethod() + " " + path + " " + (query != null ? query : body));
            // The pattern removes everything up to the slash before the last segment, then any
            // trailing slash. For example, "/op/games/KEY/leaderboards/" becomes "leaderboards"
            // and "/op/games/KEY/get_token" becomes "get_token".
            String name = path.replaceAll(".*/(?=[^/]+/?$)", "").replace("/", "");
            byte[] out = replies.getOrDefault(name, "<response><status>0</status></response>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No callback is passed, since these tests do not use the challenge hook.
        CommunityManager.init(activity, "app", "KEY", "1.0", "sid", null);
        manager = CommunityManager.getInstance();
        // httpClient is private, so reflection replaces it with an HttpSender whose base URL is
        // the local server. Every manager request is then logged here.
        Field client = CommunityManager.class.getDeclaredField("httpClient");
        client.setAccessible(true);
        client.set(manager, new HttpSender("http://127.0.0.1:" + server.getAddress().getPort()));
        replies.put("achievements", "<achievementListResponse><status>0</status><achievements/></achievementListResponse>");
        replies.put("login", "<loginResponse><status>0</status><version>1</version>"
                + "<user><uid>1001</uid><name>Alice</name></user><categories/><moduleList/></loginResponse>");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void modelHelperRequestCarriesItsMethodUrlAndParamsAndAServerErrorReachesOnFailure() throws Exception {
        // A nonzero status with a message stands for a server-side error. Its message text must
        // come through to onFailure unchanged.
        replies.put("get_token", "<response><status>1002</status><message>bad imsi</message></response>");
        String[] failure = new String[1];
        UserToken.requestToken("IMSI1", "123456", new UserTokenCallback() {
            @Override
            public void onTokenReceived(UserToken token) {
            }

            @Override
            public void onFailure(String message) {
                failure[0] = message;
            }
        });
        await(() -> failure[0] != null);
        // The whole log holds one POST to get_token under game key KEY, with the two arguments as
        // form fields in order.
        assertEquals("[POST /op/games/KEY/get_token imsi=IMSI1&randNum=123456]", received.toString());
        assertEquals("bad imsi", failure[0]);
    }

    @Test
    public void loginRequiredScoreIsQueuedAndReplayedAfterLoginKeepingTheHighest() throws Exception {
        // Submitting a score needs a login. Before one, all three are held, so the server has seen
        // nothing yet.
        manager.submitScore("lb1", 100);
        manager.submitScore("lb1", 300);
        manager.submitScore("lb1", 200);
        assertEquals(0, received.size());
        login();
        await(() -> scores().size() > 0);
        // The extra pause gives any further score requests time to arrive. The assertion can then
        // show that only one was sent.
        Thread.sleep(200);
        // Of 100, 300 and 200 queued for lb1, only the highest, 300, is sent after login.
        assertEquals("[POST /op/games/KEY/leaderboards/ leaderboard_id=lb1&score=300]", scores().toString());
    }

    @Test
    public void aSecondIdenticalScoreWithinTenSecondsIsDropped() throws Exception {
        login();
        // The second 500 for lb2 matches the first within ten seconds and is dropped. 600 differs,
        // so it is sent, giving two requests.
        manager.submitScore("lb2", 500);
        manager.submitScore("lb2", 500);
        manager.submitScore("lb2", 600);
        await(() -> scores().size() >= 2);
        Thread.sleep(200);
        assertEquals("[POST /op/games/KEY/leaderboards/ leaderboard_id=lb2&score=500, "
                + "POST /op/games/KEY/leaderboards/ leaderboard_id=lb2&score=600]", scores().toString());
    }

    /**
     * Either callback fills user[0], so await ends on success or failure. hasSession then tells
     * which it was.
     */
    private void login() throws InterruptedException {
        Object[] user = new Object[1];
        manager.getController().loginWithCredentials("alice", "pw", false, new LoadCallback() {
            @Override
            public void onLoaded(Object model) {
                user[0] = model;
            }

            @Override
            public void onFailure(String message) {
                user[0] = message;
            }
        });
        await(() -> user[0] != null);
        assertEquals(true, manager.getController().hasSession());
    }

    private List<String> scores() {
        List<String> out = new ArrayList<>();
        // Iterating a synchronized list needs its lock, or a request logged meanwhile could break
        // the loop.
        synchronized (received) {
            for (String r : received) {
                if (r.contains("score=")) {
                    out.add(r);
                }
            }
        }
        return out;
    }

    /**
     * At most 250 rounds of 20 ms, about 5 s. There is no assertion here; a timeout shows up in
     * the caller's own check. The last idle runs work queued after the condition became true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
