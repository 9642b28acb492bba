/*
 * Exercises the library's public calls end to end against an HTTP server that each test starts on
 * its own port and points the library at through a system property. init restarts the library
 * singleton, and call and expect hand a recording mock listener to one call, then pump the main
 * looper until the listener's first hook runs. register and as create or log in users on a fresh
 * start, so whoever was registered or logged in last is the acting user for the calls that follow.
 * Each test therefore reads as a script in which the order of register and as decides who sends,
 * asks, scores or accepts.
 */
package cn.telvebex.gamecommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import cn.telvebex.gamecommunity.callback.LoadCallback;
import cn.telvebex.gamecommunity.callback.SharingListener;
import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.login.LoginManager;
import cn.telvebex.gamecommunity.social.*;
import cn.telvebex.gamecommunity.util.Constants;
import cn.telvebex.gamecommunity.util.PageRequest;
import cn.telvebex.gamecommunity.util.PrefsReader;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.invocation.InvocationOnMock;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import stub.community.CommunityServer;

/** Each public call of the community library, through its entry point, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CommunityCallsTest {

    /**
     * A new server instance is created before each test and stopped after it.
     */
    private CommunityServer server;
    private Activity activity;

    @Before
    public void start() throws Exception {
        // Port 0 lets the server choose its port; the URL on the next line is built from the port
        // it reports back.
        server = CommunityServer.start(0);
        // Set before any library start in the test; stop clears it, so one test's address never
        // reaches the next test.
        System.setProperty("gc_server_url", "http://127.0.0.1:" + server.port());
        // Robolectric drives the activity through its start-up; it then serves as the context for
        // every init and as the source of system services.
        activity = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void stop() {
        // Stopping the server and clearing the property here, in this order, mirrors start so each
        // test begins without a server or an address left over.
        server.stop();
        System.clearProperty("gc_server_url");
    }

    /** A fresh start of the library for a game (a new HTTP client, so no session cookie). */
    private LoginManager init(String game) {
        // Calling init again replaces the running instance, so a LoginManager taken from an
        // earlier start no longer reflects the current one.
        CommunityManager.init(activity, "app", game, "1.0", "s1", null);
        return CommunityManager.getInstance().getController();
    }

    private LoginManager init() {
        return init("G100");
    }

    private static void await(BooleanSupplier done) {
        // Fifteen seconds of wall time covers several HTTP round trips; once the deadline passes
        // the loop fails with "no answer in time" instead of hanging.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            // The deadline is checked before each wait, so a condition already true on entry
            // returns at once without idling or sleeping.
            assertTrue("no answer in time", System.currentTimeMillis() < end);
            // Under Robolectric the main looper runs its tasks only when idled here, so results
            // posted to the main thread would never reach a listener without this step.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep yields to the threads doing the network work between looper
                // runs.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Runs a call with a listener of the given type and returns the listener's first hook call. */
    private static <T> InvocationOnMock call(Class<T> type, Consumer<T> call) {
        // A thread-safe list, because the mock may be invoked on another thread while await reads
        // the list on the test thread.
        List<InvocationOnMock> got = new CopyOnWriteArrayList<>();
        // The default answer records every method called on the listener, whatever its name, and
        // returns Mockito's defaults (null, zero, false), so a success hook and onFailure are
        // caught alike.
        T listener = mock(type, i -> {
            got.add(i);
            return RETURNS_DEFAULTS.answer(i);
        });
        call.accept(listener);
        await(() -> !got.isEmpty());
        // Only the first hook counts; anything the listener receives after it is ignored.
        return got.get(0);
    }

    /** The arguments of the hook, which must be the one named. */
    private static <T> Object[] expect(String hook, Class<T> type, Consumer<T> call) {
        InvocationOnMock i = call(type, call);
        // The arguments become the assertion message, so when the wrong hook fires, for example
        // onFailure, the server's text shows in the failure.
        assertEquals(Arrays.toString(i.getArguments()), hook, i.getMethod().getName());
        return i.getArguments();
    }

    /** The server's message for a refused call. */
    private static <T> String failure(Class<T> type, Consumer<T> call) {
        // onFailure's first argument is the server's message; the cast fails the test if it is not
        // a String.
        return (String) expect("onFailure", type, call)[0];
    }

    /** Auto-registers a new subscriber on a fresh start; it stays logged in. */
    private UserInfo register() {
        LoginManager login = init();
        // startFallbackLogin answers through no listener, so the session's arrival is polled
        // instead.
        login.startFallbackLogin();
        await(login::hasSession);
        // Each register starts afresh, so the previously registered user is no longer the acting
        // one once this returns.
        return login.getSession();
    }

    /** Logs in with the user's account and password on a fresh start of the game given. */
    private UserInfo as(UserInfo u, String game) {
        LoginManager login = init(game);
        // The session is read only after onLoaded, which is when loginWithCredentials has set it.
        expect("onLoaded", LoadCallback.class,
                cb -> login.loginWithCredentials(u.getAccount(), u.getPassword(), true, cb));
        return login.getSession();
    }

    private UserInfo as(UserInfo u) {
        return as(u, "G100");
    }

    /** One property of each item of a list. */
    @SuppressWarnings("unchecked")
    private static <T> List<Object> each(Object list, Function<T, Object> property) {
        List<Object> out = new ArrayList<>();
        // The casts are unchecked, so a list item of the wrong type shows up as a
        // ClassCastException inside the property function.
        for (Object item : (List<Object>) list) out.add(property.apply((T) item));
        return out;
    }

    @Test
    public void loginWithAccountAndPassword() {
        UserInfo a = register();
        // A second registration makes another user the acting one, so the login below must really
        // switch the session to a.
        register();
        LoginManager login = init();
        Object[] got = expect("onLoaded", LoadCallback.class,
                cb -> login.loginWithCredentials(a.getAccount(), a.getPassword(), true, cb));
        assertEquals(a.getUserId(), ((UserInfo) got[0]).getUserId());
        assertEquals(a.getUserId(), login.getSession().getUserId());
        assertEquals(a.getAccount(), login.getSession().getAccount());
        // validateCredentials is a static check that needs no server answer; an empty password
        // makes it false.
        assertFalse(LoginManager.validateCredentials(activity, a.getAccount(), ""));

        // A fresh start carries no session from a's login, so the hasSession check below is
        // meaningful.
        LoginManager wrong = init();
        // Appending "1" to the real password makes it wrong; the refusal must leave no session
        // behind.
        assertEquals("Wrong account or password", failure(LoadCallback.class,
                cb -> wrong.loginWithCredentials(a.getAccount(), a.getPassword() + "1", true, cb)));
        assertFalse(wrong.hasSession());
    }

    /** On CMWAP a call that needs login is held, the subscriber auto-registered, and the call sent. */
    @Test
    public void autoRegisterOnCmwap() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected mobile network whose extra info is "cmwap" is made the active one before
        // init, so the start sees it.
        NetworkInfo wap = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(wap).setExtraInfo("cmwap");
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, wap);
        shadowOf(cm).setActiveNetworkInfo(wap);
        LoginManager login = init();
        // Both conditions must hold on this network; the final assertion checks that they no
        // longer both hold once the extra info is cleared.
        assertTrue(CommunityManager.getInstance().autoLogin() && CommunityManager.isWapProxy());
        // No one is logged in when this call is made; the user it returns is the one whose session
        // the call created.
        Object[] got = expect("onItem", ItemListener.class, l -> UserInfo.fetchUserInfo("", l));
        // a is read before register, because register restarts the library and replaces the
        // session.
        UserInfo a = login.getSession(), b = register();
        assertEquals(a.getUserId(), ((UserInfo) got[0]).getUserId());
        // Each auto-registration creates its own subscriber, so two of them never share a user id.
        assertNotEquals(a.getUserId(), b.getUserId());
        assertTrue(a.getAccount().length() > 0 && a.getPassword().length() > 0);
        // Clearing the extra info on the same network object changes what the next init sees.
        shadowOf(wap).setExtraInfo(null);
        init();
        assertFalse(CommunityManager.getInstance().autoLogin() && CommunityManager.isWapProxy());
    }

    @Test
    public void smsTokenFlowThenTokenLogin() {
        // Permission, SIM state and subscriber id are set before init so the automatic login can
        // read the phone.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(phone).setSubscriberId("460001234567890");
        ShadowSmsManager smsManager = shadowOf(SmsManager.getDefault());
        LoginManager login = init();
        login.startAutoLogin();
        // startAutoLogin sends the token request text at once, so its destination and prefix can
        // be checked before any server answer.
        assertEquals("1065000000", smsManager.getLastSentTextMessageParams().getDestinationAddress());
        assertTrue(smsManager.getLastSentTextMessageParams().getText().startsWith("#cmnetToken#"));
        // The session arrives only after the server has handled the request, so it is awaited.
        await(login::hasSession);
        String uid = login.getSession().getUserId();

        // Clearing the recorded text makes the null check below prove that the second start sent
        // nothing.
        smsManager.clearLastSentTextMessageParams();
        LoginManager again = init();
        // A second start reuses what the first stored: same user id and no new text.
        again.startAutoLogin();
        await(again::hasSession);
        assertEquals(uid, again.getSession().getUserId());
        assertNull(smsManager.getLastSentTextMessageParams());

        // A new token for the subscriber makes the stored one stale: it is refused, then dropped.
        expect("onTokenReceived", UserTokenCallback.class, cb -> UserToken.requestToken(Constants.nickname, "123456", cb));
        LoginManager stale = init();
        stale.startAutoLogin();
        // The refusal surfaces only as a toast, so the test waits until the latest toast carries
        // the library's token-failure string.
        String refused = CommunityManager.getString(ResourceIds.getStringId("gc_login_with_token_fail"));
        await(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        PrefsReader prefs = stale.getPrefs().read();
        // After the refusal the stored token key is gone; the reader is closed once it has been
        // checked.
        assertNull(prefs.get("GC_SP_KEY_TOKEN"));
        prefs.close();
    }

    @Test
    public void scoresFillTheLeaderboardsOfEverySpan() {
        UserInfo a = register();
        // The library's own submitScore takes no listener; it puts 300 for a on leaderboard "2".
        CommunityManager.getInstance().submitScore("2", 300);
        // An empty leaderboard id lands on board "0", the one read below, where a's 500 appears.
        assertEquals("New high score: 500", expect("onScoreSubmitted", SubmitScoreListener.class,
                l -> HighScore.submitScore("", 500, l))[0]);
        UserInfo b = register();
        // b scores 40 on board "3" and 700 on board "0"; only the board "0" scores belong in the
        // ranking below.
        expect("onScoreSubmitted", SubmitScoreListener.class, l -> HighScore.submitScore("3", 40, l));
        expect("onScoreSubmitted", SubmitScoreListener.class, l -> HighScore.submitScore("0", 700, l));
        PageRequest board = new PageRequest("G100", "0", 0, 0);
        Object[] got = expect("onHighScoresLoaded", HighScoresListener.class,
                l -> HighScore.requestHighScores(board, 1, l));
        // The first argument is the acting user's own entry: b, whose 700 is the top score, ranks
        // 1.
        assertEquals(1, ((HighScore) got[0]).getRank());
        // Board "0" holds b's 700 ahead of a's 500; the 300 and the 40 were scored on other boards
        // and are absent.
        assertEquals(Arrays.asList(700L, 500L), each(got[1], (HighScore h) -> h.getScore()));
        assertEquals(Arrays.asList(b.getUserId(), a.getUserId()), each(got[1], (HighScore h) -> h.getUid()));
        Object[] types = expect("onTypes", LeaderboardTypeListener.class, Leaderboard::fetchTypes);
        // The type ids come back in order "0", "2", "3", the three boards scored in this test.
        assertEquals(Arrays.asList("0", "2", "3"), each(types[0], (Leaderboard t) -> t.getLeaderboardId()));
        Object[] levels = expect("onLevels", LevelListener.class, Level::fetchLevels);
        // The level list holds "2" and "3" but not "0".
        assertEquals(Arrays.asList("2", "3"), each(levels[0], (Level t) -> t.getLeaderboardId()));
    }

    @Test
    public void unlockedAchievementsShowInTheListsAndRankings() {
        UserInfo a = register();
        // unlockAchievement takes no listener; it unlocks "3" for a, the acting user.
        CommunityManager.getInstance().unlockAchievement("3");
        // fetchAchievementDetail unlocks achievement "2" for the acting user and reports it
        // through onUnlocked with the achievement's name.
        assertEquals("Achievement unlocked: Survivor", expect("onUnlocked", UnlockCallback.class,
                l -> Achievement.fetchAchievementDetail("2", l))[0]);
        UserInfo b = register();
        expect("onUnlocked", UnlockCallback.class, l -> Achievement.fetchAchievementDetail("2", l));
        // An empty id is refused before any request; the library shows its own no-id string as a
        // toast.
        CommunityManager.getInstance().unlockAchievement("");
        assertEquals(CommunityManager.getString(ResourceIds.getStringId("gc_achievement_unlock_no_id")),
                ShadowToast.getTextOfLatestToast());

        Object[] got = expect("onListReceived", ListCallback.class, l -> Achievement.fetchUserAchievements(a.getUserId(), l));
        // a unlocked "2" and "3", and the second and third entries of a's list are the unlocked
        // ones.
        assertEquals(Arrays.asList(false, true, true, false), each(got[0], (Achievement x) -> x.isUnlockedFlag()));
        got = expect("onListReceived", ListCallback.class,
                l -> Achievement.fetchFriendAchievementStatus("G100", b.getUserId(), l));
        // b unlocked only "2", so a single entry of b's friend status list is flagged.
        assertEquals(Arrays.asList(false, true, false, false), each(got[0], (Achievement x) -> x.isUnlockedFlag()));
        got = expect("onListReceived", ListCallback.class, l -> Achievement.fetchAchievementsForUser(b.getUserId(), l));
        // For the same user this call flags a different position than the friend status list does,
        // so the two lists are not interchangeable.
        assertEquals(Arrays.asList(true, false, false, false), each(got[0], (Achievement x) -> x.isUnlockedFlag()));

        List<Object> aThenB = Arrays.asList(a.getUserId(), b.getUserId()), bThenA = Arrays.asList(b.getUserId(), a.getUserId());
        // Both users appear, a ahead of b: a unlocked two achievements and b one.
        got = expect("onPageReceived", PagedListCallback.class, l -> Achievement.fetchAchievementList("G100", false, 1, l));
        assertEquals(aThenB, each(got[0], (UserInfo u) -> u.getUserId()));
        // Filtered to achievement "2", which both unlocked, the order is b then a.
        got = expect("onPageReceived", PagedListCallback.class, l -> Achievement.fetchAchievementPageLarge("2", 1, l));
        assertEquals(bThenA, each(got[0], (UserInfo u) -> u.getUserId()));
        got = expect("onPageReceived", PagedListCallback.class, l -> Achievement.fetchAchievementPage("101", 1, l));
        assertEquals(bThenA, each(got[0], (UserInfo u) -> u.getUserId()));
        got = expect("onLoaded", CategoryListCallback.class, MasterType::fetchMasterTypes);
        // The second master type supplies the request path for the topical list below.
        MasterType masters = (MasterType) ((List<?>) got[0]).get(1);
        got = expect("onPage", PageListener.class, l -> UserInfo.fetchTopicals(masters.getRequestPath(), l));
        assertEquals(aThenB, each(got[0], (UserInfo u) -> u.getUserId()));

        // For this call the confirmation arrives through the onError hook, as its first argument.
        assertEquals("Your title is now Beginner", expect("onError", ErrorListener.class, l -> UserInfo.setUserTitle("101", l))[0]);
        // Medal "102" was never earned, so the same call is refused through onFailure.
        assertEquals("You have not earned the medal Collector", failure(ErrorListener.class, l -> UserInfo.setUserTitle("102", l)));
    }

    @Test
    public void friendsAskAcceptIgnoreAndDelete() {
        // d, registered last, is the acting user and sends the first request to a.
        UserInfo a = register(), c = register(), d = register();
        expect("onSuccess", FriendAddCallback.class, l -> FriendService.addFriend(a.getUserId(), l));
        UserInfo b = register();
        // b asks both a and c, so b ends up with two accepted friends.
        expect("onSuccess", FriendAddCallback.class, l -> FriendService.addFriend(a.getUserId(), l));
        expect("onSuccess", FriendAddCallback.class, l -> FriendService.addFriend(c.getUserId(), l));
        // An empty friend id is refused by the server with its own message.
        assertEquals("friendId is required", failure(FriendAddCallback.class, l -> FriendService.addFriend("", l)));

        as(a);
        Object[] got = expect("onPage", PageListener.class, l -> UserInfo.fetchUsersByPage(1, l));
        // a has two pending requests, from d and from b.
        assertEquals(2, ((List<?>) got[0]).size());
        expect("onSuccess", FriendAcceptListener.class, l -> UserInfo.acceptFriendRequest(b.getUserId(), l));
        expect("onSuccess", FriendIgnoreListener.class, l -> UserInfo.ignoreFriendRequest(d.getUserId(), l));
        got = expect("onPage", PageListener.class, l -> UserInfo.fetchUsersByPage(1, l));
        // Accepting b and ignoring d leaves nothing pending, so the list is empty.
        assertEquals(0, ((List<?>) got[0]).size());
        as(c);
        expect("onSuccess", FriendAcceptListener.class, l -> UserInfo.acceptFriendRequest(b.getUserId(), l));

        as(b);
        List<Object> friends = Arrays.asList(a.getUserId(), c.getUserId());
        got = expect("onPage", PageListener.class, l -> UserInfo.fetchUserPage("", 1, 10, l));
        // b's friends are a and c, who both accepted; d's request to a was ignored and never
        // involved b.
        assertEquals(friends, each(got[0], (UserInfo u) -> u.getUserId()));
        got = expect("onPage", PageListener.class, l -> UserInfo.fetchFriendList(true, 1, l));
        assertEquals(friends, each(got[0], (UserInfo u) -> u.getUserId()));
        UserInfo filter = new UserInfo();
        filter.setUserName("Player");
        got = expect("onPage", PageListener.class, l -> UserInfo.searchUsers(filter, 1, l));
        // Searching for "Player" returns the three other users, a, c and d, in registration order;
        // b, the one searching, is not among them.
        assertEquals(Arrays.asList(a.getUserId(), c.getUserId(), d.getUserId()), each(got[0], (UserInfo u) -> u.getUserId()));
        got = expect("onPage", PageListener.class, l -> UserInfo.searchFriends(false, "G100", "", 1, l));
        assertEquals(3, ((List<?>) got[0]).size());
        expect("onSuccess", FriendDeleteListener.class, l -> UserInfo.deleteFriend(a.getUserId(), l));
        got = expect("onPage", PageListener.class, l -> UserInfo.fetchUserPage("", 1, 10, l));
        // After b deletes a, only c remains in b's friend list.
        assertEquals(Arrays.asList(c.getUserId()), each(got[0], (UserInfo u) -> u.getUserId()));
    }

    @Test
    public void userInfoNicknameAndPassword() {
        // b, registered last, is the acting user for the rename below.
        UserInfo a = register(), b = register();
        Object[] got = expect("onItem", ItemListener.class, l -> UserInfo.fetchUserInfo(a.getUserId(), l));
        assertEquals(a.getUserName(), ((UserInfo) got[0]).getUserName());
        expect("onSuccess", AccountUpdateCallback.class, l -> FriendService.updateNickname("Bob Lee", l));
        // An empty user id fetches the acting user, so the new nickname is read back at once.
        got = expect("onItem", ItemListener.class, l -> UserInfo.fetchUserInfo("", l));
        assertEquals("Bob Lee", ((UserInfo) got[0]).getUserName());
        as(a);
        // a finds b by the new nickname alone.
        got = expect("onPage", PageListener.class, l -> UserInfo.searchFriends(false, "", "Bob Lee", 1, l));
        assertEquals(Arrays.asList(b.getUserId()), each(got[0], (UserInfo u) -> u.getUserId()));
        as(b);
        // A wrong old password is refused before anything changes, so b's stored password is still
        // valid for the call that follows.
        assertEquals("The old password is wrong",
                failure(AccountUpdateCallback.class, l -> FriendService.updatePassword("x", "pw2", l)));
        expect("onSuccess", AccountUpdateCallback.class, l -> FriendService.updatePassword(b.getPassword(), "pw2", l));
        // The local copy must hold the new password, because as logs in with whatever the object
        // carries.
        b.setPassword("pw2");
        assertEquals(b.getUserId(), as(b).getUserId());
    }

    @Test
    public void messagesSendReadAndDelete() {
        UserInfo a = register(), c = register();
        // c writes to a before any friend request is sent, and the server still accepts it.
        expect("onSent", SendMessageCallback.class, l -> MessageItem.sendMessage(a.getUserId(), "from c", l));
        expect("onSuccess", FriendAddCallback.class, l -> FriendService.addFriend(a.getUserId(), l));
        UserInfo b = register();
        expect("onSuccess", FriendAddCallback.class, l -> FriendService.addFriend(a.getUserId(), l));
        for (String text : new String[] {"hello", "how are you?"})
            expect("onSent", SendMessageCallback.class, l -> MessageItem.sendMessage(a.getUserId(), text, l));
        // An empty message is refused with the server's text.
        assertEquals("message is required", failure(SendMessageCallback.class, l -> MessageItem.sendMessage(a.getUserId(), "", l)));

        as(a);
        Object[] got = expect("onLoaded", MessageListCallback.class, l -> MessageItem.loadMessageSummaries(1, l));
        // a's summaries hold one entry per sender: b first, then c.
        assertEquals(Arrays.asList(b.getUserId(), c.getUserId()), each(got[0], (MessageItem m) -> m.getMsgFromId()));
        got = expect("onLoaded", MessageListCallback.class, l -> MessageItem.loadSystemMessages(1, l));
        assertEquals(2, ((List<?>) got[0]).size());
        got = expect("onLoaded", MessageListCallback.class, l -> MessageItem.loadMessageSessionList(b.getUserId(), l));
        assertEquals(Arrays.asList("hello", "how are you?"), each(got[0], (MessageItem m) -> m.getContent()));
        // The id of "hello", the first message in the session with b, is the one deleted below.
        long first = ((MessageItem) ((List<?>) got[0]).get(0)).getMsgId();
        expect("onDeleted", DeleteMessageCallback.class, l -> MessageItem.deleteMessage(first, l));
        got = expect("onLoaded", MessageListCallback.class, l -> MessageItem.loadMessageSessionList(b.getUserId(), l));
        assertEquals(Arrays.asList("how are you?"), each(got[0], (MessageItem m) -> m.getContent()));
        // Deleting the whole session with c removes c from a's summaries, leaving only b.
        expect("onDeleted", DeleteMessageCallback.class, l -> MessageItem.deleteMessageSession(c.getUserId(), l));
        got = expect("onLoaded", MessageListCallback.class, l -> MessageItem.loadMessageSummaries(1, l));
        assertEquals(Arrays.asList(b.getUserId()), each(got[0], (MessageItem m) -> m.getMsgFromId()));
    }

    @Test
    public void activityFeedsFollowWhatPlayersDo() {
        // a, registered second, acts first: a score, an unlock and a friend request to b.
        UserInfo b = register(), a = register();
        expect("onScoreSubmitted", SubmitScoreListener.class, l -> HighScore.submitScore("", 90, l));
        expect("onUnlocked", UnlockCallback.class, l -> Achievement.fetchAchievementDetail("1", l));
        expect("onSuccess", FriendAddCallback.class, l -> FriendService.addFriend(b.getUserId(), l));
        as(b);
        expect("onScoreSubmitted", SubmitScoreListener.class, l -> HighScore.submitScore("", 60, l));
        expect("onSuccess", FriendAcceptListener.class, l -> UserInfo.acceptFriendRequest(a.getUserId(), l));
        as(a);
        Object[] got = expect("onMovementsLoaded", MovementListCallback.class, l -> Movement.loadFriendMovements(1, l));
        assertEquals(Arrays.asList(b.getUserId(), b.getUserId()), each(got[0], (Movement m) -> m.getUid()));
        // b's score and b's acceptance show in a's friend feed; read newest first, type 3 follows
        // the acceptance and type 1 the score.
        assertEquals(Arrays.asList(3, 1), each(got[0], (Movement m) -> m.getType()));
        got = expect("onMovementsLoaded", MovementListCallback.class, l -> Movement.loadUserMovements(a.getUserId(), 1, l));
        // a's own feed holds the unlock (type 2) ahead of the score (type 1), newest first; the
        // friend request a sent is not in it.
        assertEquals(Arrays.asList(2, 1), each(got[0], (Movement m) -> m.getType()));
        got = expect("onMovementsLoaded", MovementListCallback.class, l -> Movement.loadGameMovements("G100", 1, l));
        // The game feed merges all three: b's score, then a's unlock, then a's score.
        assertEquals(Arrays.asList(1, 2, 1), each(got[0], (Movement m) -> m.getType()));
    }

    @Test
    public void topicsPostReplyListAndDelete() {
        UserInfo a = register();
        // Each successful post returns the text "Topic posted" through onSuccess.
        for (String text : new String[] {"first", "second"})
            assertEquals("Topic posted", expect("onSuccess", ReleaseTopicalListener.class, l -> Topical.postTopical(text, l))[0]);
        Object[] got = expect("onTopicalsLoaded", TopicalPageListener.class, l -> Topical.requestUserTopicalList(false, 1, l));
        // a's own list puts "second" ahead of "first", the newer topic first.
        assertEquals(Arrays.asList("second", "first"), each(got[0], (Topical t) -> t.getContent()));
        String first = ((Topical) ((List<?>) got[0]).get(1)).getTopicalId();
        // A new user, not a, writes the replies to "first".
        register();
        expect("onReplyTopicalAdded", AddReplyTopicalCallback.class, l -> ReplyTopical.addReplyTopical(first, "", "me too", l));
        got = expect("onReplyTopicalsLoaded", ReplyTopicalListCallback.class, l -> ReplyTopical.loadReplyTopicalList(first, 1, l));
        String reply = ((ReplyTopical) ((List<?>) got[1]).get(0)).getReplyTopicalId();
        // Passing the first reply's id makes this reply an answer to it; an empty id, as above,
        // replies to the topic itself.
        expect("onReplyTopicalAdded", AddReplyTopicalCallback.class, l -> ReplyTopical.addReplyTopical(first, reply, "and me", l));
        got = expect("onReplyTopicalsLoaded", ReplyTopicalListCallback.class, l -> ReplyTopical.loadReplyTopicalList(first, 1, l));
        // The first argument is the topic and the second the replies, in the order they were
        // added.
        assertEquals("first", ((Topical) got[0]).getContent());
        assertEquals(Arrays.asList("me too", "and me"), each(got[1], (ReplyTopical r) -> r.getContent()));
        expect("onReplyTopicalDeleted", DeleteReplyTopicalCallback.class, l -> ReplyTopical.deleteReplyTopical(reply, l));
        got = expect("onTopicalsLoaded", TopicalPageListener.class, l -> Topical.requestTopicalList("G100", 1, l));
        // "second" has no replies and "first" has one left after one of its two is deleted, so
        // this list puts "first" ahead.
        assertEquals(Arrays.asList(1, 0), each(got[0], (Topical t) -> t.getResponseCount()));
        // Under DeleteTopicalListener, requestTopicalDetail deletes the topic; the second user is
        // not the author and is refused.
        assertEquals("Only its author can delete a topic",
                failure(DeleteTopicalListener.class, l -> Topical.requestTopicalDetail(first, l)));
        as(a);
        // a, the author, may delete it, after which only "second" remains.
        expect("onSuccess", DeleteTopicalListener.class, l -> Topical.requestTopicalDetail(first, l));
        got = expect("onTopicalsLoaded", TopicalPageListener.class, l -> Topical.requestTopicalList("G100", 1, l));
        assertEquals(Arrays.asList("second"), each(got[0], (Topical t) -> t.getContent()));
    }

    /**
     * Builds a challenge with fixed type, experiment count and honor; only the number of people
     * and the target user vary.
     */
    private static Challenger challenge(String target, int people) {
        Challenger c = new Challenger();
        c.setChallengerType(1);
        c.setExperimentNumber(3);
        c.setPeopleNum(people);
        c.setHonorUse(10);
        c.setByChallengerUid(target);
        return c;
    }

    private static String sponsor(Challenger c) {
        // The created challenge comes back through onSponsorLoaded, and its id is what the other
        // calls take.
        return ((Challenger) expect("onSponsorLoaded", SponsorChallengeCallback.class,
                l -> Challenger.fetchChallengeResult(c, l))[0]).getChallengerId();
    }

    @Test
    public void challengesCreateJoinScoreAndEnd() {
        UserInfo a = register(), c = register(), b = register();
        // b, registered last, creates all three: open for two people, forA aimed at a, and lone
        // for one person.
        String open = sponsor(challenge("", 2)), forA = sponsor(challenge(a.getUserId(), 1)), lone = sponsor(challenge("", 1));
        // A zero people count is refused with the server's text naming the three fields.
        assertEquals("experiment_num, people_num and honor_use must be above 0",
                failure(SponsorChallengeCallback.class, l -> Challenger.fetchChallengeResult(challenge("", 0), l)));
        // submitChallengeScore takes no listener; b records 100 on the open challenge.
        Challenger.submitChallengeScore(open, "", 100);
        Object[] got = expect("onChallengesLoaded", ChallengeListCallback.class, l -> Challenger.fetchChallengerPage(1, l));
        // The page lists the challenges newest first: lone, then forA, then open.
        assertEquals(Arrays.asList(lone, forA, open), each(got[0], (Challenger x) -> x.getChallengerId()));
        as(c);
        Challenger.submitChallengeScore(open, "", 120);
        as(a);
        got = expect("onChallengesLoaded", ChallengeListCallback.class, l -> Challenger.fetchChallengerPageLarge(1, l));
        assertEquals(Arrays.asList(lone, forA, open), each(got[0], (Challenger x) -> x.getChallengerId()));
        Challenger.submitChallengeScore(open, "", 150);
        got = expect("onSituation", ChallengeSituationListener.class, l -> ChallengeUser.fetchChallengeSituation(open, l));
        // Although a also scored, only c (120) and b (100) appear, the challenge having been made
        // for two people; the higher score comes first.
        assertEquals(Arrays.asList(c.getUserId(), b.getUserId()), each(got[0], (ChallengeUser u) -> u.getUid()));

        as(b);
        // b, the sponsor, ends the open and the lone challenges and deletes forA, so the history
        // below holds only the two that were ended.
        expect("onEnded", EndChallengeCallback.class, l -> Challenger.fetchChallengerTop(open, l));
        expect("onEnded", EndChallengeCallback.class, l -> Challenger.fetchChallengerTop(lone, l));
        expect("onDeleted", DeleteChallengerCallback.class, l -> Challenger.fetchChallengerById(forA, l));
        got = expect("onChallengesLoaded", ChallengeListCallback.class, l -> Challenger.fetchChallengerHistory(1, l));
        assertEquals(Arrays.asList(lone, open), each(got[0], (Challenger x) -> x.getChallengerId()));
        // submitChallenge gets no argument but the callback, and its result must be a Challenger.
        assertTrue(expect("onChallengerLoaded", UserChallengerCallback.class, Challenger::submitChallenge)[0] instanceof Challenger);
    }

    @Test
    public void gameListsAndAGamesPage() {
        UserInfo a = register();
        // Logging a in on game G101 adds it to a's games, next to G100 where a registered.
        as(a, "G101");
        Object[] got = expect("onList", UserGameListListener.class, l -> UserGame.fetchUserGames(a.getUserId(), l));
        assertEquals(Arrays.asList("G100", "G101"), each(got[0], (UserGame g) -> g.getProductId()));
        got = expect("onLoaded", FriendGameSharingListener.class, l -> Game.loadGameList(3, l));
        assertEquals(Arrays.asList("G100", "G101"), each(got[0], (Game g) -> g.getProductId()));
        got = expect("onLoaded", FriendGameSharingListener.class, l -> Game.loadGameList(6, l));
        // List 6 holds only G102, the game a has not played.
        assertEquals(Arrays.asList("G102"), each(got[0], (Game g) -> g.getProductId()));
        for (int list : new int[] {1, 2, 4, 5}) {
            got = expect("onLoaded", FriendGameSharingListener.class, l -> Game.loadGameList(list, l));
            // Lists 1, 4 and 5 each hold three games, while list 2 comes back empty.
            assertEquals(list == 2 ? 0 : 3, ((List<?>) got[0]).size());
        }
        got = expect("onLoaded", FriendGameSharingListener.class, l -> Game.loadContentsNestingList(false, l));
        assertEquals(3, ((List<?>) got[0]).size());
        got = expect("onItem", ShareItemListener.class, l -> Game.loadGameInfo("G102", l));
        assertEquals("Road King", ((Game) got[0]).getProductName());
        // An unknown product id is refused with a message that names it.
        assertEquals("No such game: G9", failure(ShareItemListener.class, l -> Game.loadGameInfo("G9", l)));
    }

    @Test
    public void sharingAGameWithAFriendAndOnWeibo() {
        UserInfo a = register();
        register();
        // The second registered user shares both games with a, each with its own text.
        for (String game : new String[] {"G101", "G102"})
            expect("onSuccess", SharingListener.class, l -> Game.shareGame(game, a.getUserId(), "try " + game, l));
        assertEquals("Shared on Weibo as bob", expect("onSuccess", SharingListener.class,
                l -> Game.addGameAccount("G100", "great", "bob", "pw", l))[0]);
        // An empty account name is refused by the server.
        assertEquals("name is required", failure(SharingListener.class, l -> Game.addGameAccount("G100", "x", "", "pw", l)));
        as(a);
        Object[] got = expect("onLoaded", FriendGameSharingListener.class, Game::loadUserGameList);
        // a reads the shared games with their texts in the order they were shared.
        assertEquals(Arrays.asList("try G101", "try G102"), each(got[0], (Game g) -> g.getSharingCause()));
    }

    @Test
    public void userSettingsChangeWhatOthersMayDo() {
        UserInfo a = register();
        // a turns setting "1" off; setting "2" is then turned off with its own confirmation text.
        expect("onConfigUpdated", UpdateConfigCallback.class, l -> ConfigDetails.updateConfigValue("1", 0, l));
        assertEquals("Friend requests off",
                expect("onConfigUpdated", UpdateConfigCallback.class, l -> ConfigDetails.updateConfigValue("2", 0, l))[0]);
        Object[] got = expect("onConfigDetailsLoaded", ConfigDetailsCallback.class, ConfigDetails::fetchConfigDetails);
        // Of three settings, the two just turned off read 0 and the third keeps 1.
        assertEquals(Arrays.asList(0, 0, 1), each(got[0], (ConfigDetails d) -> d.getConfigValue()));
        register();
        // Another user's message to a is refused by the server, and the refusal names a.
        assertEquals(a.getUserName() + " does not take messages",
                failure(SendMessageCallback.class, l -> MessageItem.sendMessage(a.getUserId(), "hi", l)));
    }
}
