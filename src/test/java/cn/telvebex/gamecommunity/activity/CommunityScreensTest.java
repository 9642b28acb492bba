/*
 * End-to-end Robolectric tests of the community screens, built on the ScreenTestBase helpers: each
 * test makes fresh players with player(), sets up server state with call() under a player's entry
 * [3], logs in, then drives views by resource id name and waits with await() for replies that come
 * later. The local helpers find list rows by the text of their views, built anew from the adapter
 * so rows off screen count too. After most taps they idle the main looper, so work the tap posted
 * runs before the next assertion.
 */
package cn.telvebex.gamecommunity.activity;

import static cn.telvebex.gamecommunity.example.ScreenTestBase.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.example.CommunityExampleTest;
import cn.telvebex.gamecommunity.example.ScreenTestBase;
import cn.telvebex.gamecommunity.social.Challenger;
import cn.telvebex.gamecommunity.social.Game;
import cn.telvebex.gamecommunity.social.ModuleItem;
import cn.telvebex.gamecommunity.util.ResourceIds;
import cn.telvebex.gamecommunity.view.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One test a job of the community screens, each from the example's start. */
@RunWith(RobolectricTestRunner.class)
public class CommunityScreensTest extends ScreenTestBase {

    private static String text(Object parent, String id) {
        return ((TextView) view(parent, id)).getText().toString();
    }

    /**
     * Looks a string resource up by name through ResourceIds, so expectations follow the app's own
     * texts.
     */
    private static String str(String name) {
        return RuntimeEnvironment.getApplication().getString(ResourceIds.getStringId(name));
    }

    /** A finger's press and lift on a view that acts on touch. */
    private static void tap(View v) {
        // Both events share one time and the point (1, 1), inside the view; idling the main looper
        // runs what the tap posted before the caller checks.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow popup() {
        // The home's module grid is shown in this popup, as module() relies on.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The view the home shows on a page (0 interaction, 1 personal, 2 game). */
    private static View page(CommunityActivity home, int page) {
        // Each page is a container whose first child is the view in use; null means nothing was
        // put there yet.
        String[] ids = {"gcLnlMainInteraction", "gcLnlMainPersonal", "gcLnlMainGame"};
        ViewGroup g = view(home, ids[page]);
        return g.getChildCount() == 0 ? null : g.getChildAt(0);
    }

    /**
     * Joins the text of every TextView under v, depth first, each followed by |: a row showing 1,
     * Player7 and 500 gives 1|Player7|500|, which is how fLeaderboards checks rank, name and score
     * in one match.
     */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** The row of a list that shows the text, or -1. */
    private static int find(ListView list, String text) {
        // Each row is built anew with no recycled view, so rows off screen are searched too; an
        // empty text matches row 0.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    private static int awaitRow(Object parent, String listId, String text) throws InterruptedException {
        ListView list = view(parent, listId);
        // The row is found again after the wait, since await's condition gives no index back.
        await(() -> find(list, text) >= 0);
        return find(list, text);
    }

    private static void clickRow(Object parent, String listId, String text, boolean longPress) throws InterruptedException {
        ListView list = view(parent, listId);
        int i = awaitRow(parent, listId, text);
        // A fresh row view is passed, with position and id both set to i.
        View row = list.getAdapter().getView(i, null, list);
        if (longPress) {
            // The listener must consume the press (return true), since on a device an unconsumed
            // long press lets the item click fire as well.
            assertTrue("long press consumed", list.getOnItemLongClickListener().onItemLongClick(list, row, i, i));
        } else {
            list.performItemClick(row, i, i);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the tab of a TabView (its buttons in order). */
    private static void tab(Object parent, int index) {
        java.util.List<View> buttons = new java.util.ArrayList<>();
        // Buttons are collected depth first, so index counts the TabView's buttons in layout
        // order.
        collect(view(parent, "gcTabView"), buttons);
        buttons.get(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps tabs of a TabView one after another, before any reply comes back. */
    private static void tabsAtOnce(Object parent, int... indexes) {
        java.util.List<View> buttons = new java.util.ArrayList<>();
        collect(view(parent, "gcTabView"), buttons);
        // No looper idle between clicks, so a reply asked for by an earlier tab arrives only after
        // a later tab is shown; callers settle() afterwards.
        for (int index : indexes) {
            buttons.get(index).performClick();
        }
    }

    private static void collect(View v, java.util.List<View> buttons) {
        if (v instanceof Button) {
            buttons.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), buttons);
        }
    }

    /** Taps a module of the home's grid (the grid shows the modules of the page last asked for). */
    private static void module(CommunityActivity home, String key) {
        // The grid is looked up each time since it shows only the modules of the page last asked
        // for; a missing key fails the test.
        GridView grid = popup().getContentView().findViewById(ResourceIds.getIdResId("gcGvMenus"));
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (key.equals(((ModuleItem) grid.getAdapter().getItem(i)).getKey())) {
                grid.getAdapter().getView(i, null, grid).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no module " + key);
    }

    private static void confirm() {
        android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the user in the user picker that startActivityForResult opened from caller, and hands the result back. */
    private static void pick(Activity caller, String name) throws InterruptedException {
        // Switches to the others' tab, searches by name, ticks the matching row and confirms; the
        // picker's result then goes to caller as if returned, with the picker's intent as the
        // request.
        SearchUserActivity picker = follow(SearchUserActivity.class);
        click(picker, "gcBtnOthers");
        type(picker, "gcEdtSearch", name);
        click(picker, "gcBtnSearch");
        clickRow(picker, "gcLvUsers", name, false);
        click(picker, "gcBtnConfirm");
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void select(Object parent, String spinnerId, int position) {
        Spinner spinner = view(parent, spinnerId);
        // The listener is called directly, with no view and the position as id, so the screen
        // reacts at once.
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Clicks a button of the row that shows the text. */
    private static void clickInRow(Object parent, String listId, String text, String buttonId) throws InterruptedException {
        ListView list = view(parent, listId);
        // The button is clicked inside a freshly built row view.
        click(list.getAdapter().getView(awaitRow(parent, listId, text), null, list), buttonId);
    }

    /** Picks an item of the latest list dialog (a menu). */
    private static void menu(int item) {
        // Chooses an item of the newest list dialog by its position.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLoginRefusesAnEmptyFieldShowsTheServersMessageAndOpensRegistration() throws Exception {
        // Entry [0] is typed as the account and [1] as the password.
        String[] p = player();
        show(CommunityExampleTest.HostGame.class, null);
        Activity login = follow(LoginActivity.class);
        type(login, "gcEdtAccount", p[0]);
        // With the password empty the app answers with its own toast before any request.
        click(login, "gcBtnLogin");
        assertEquals(str("gc_login_account_or_password_null"), ShadowToast.getTextOfLatestToast());
        // Appending 0 makes the password wrong, so the server's message shows and no screen opens.
        type(login, "gcEdtPassword", p[1] + "0");
        click(login, "gcBtnLogin");
        await(() -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        click(login, "gcBtnRegister");
        Activity register = follow(UserRegisterActivity.class);
        click(register, "gcBtnOK");
        // Registering sends a text message whose body is checked against this exact string.
        assertEquals("1.0|smsAutoLogin", shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        click(register, "gcBtnBack");
        assertTrue(register.isFinishing());
    }

    @Test
    public void bTheHomeHasThreePagesAModuleGridAndATitleBarMenu() throws Exception {
        String[] p = player();
        CommunityActivity home = logIn(p);
        // The flip layout holds the three pages: interaction, personal and game.
        assertEquals(3, ((ViewGroup) view(home, "gcFlipLayoutMain")).getChildCount());
        assertTrue(page(home, 0) instanceof DynamicView);
        GridView grid = popup().getContentView().findViewById(ResourceIds.getIdResId("gcGvMenus"));
        assertEquals(6, grid.getAdapter().getCount());
        // A module replaces the view on page 0.
        module(home, "MESSAGE");
        assertTrue(page(home, 0) instanceof MessageView);
        tap(view(home, "gcLnlUser"));
        assertTrue(page(home, 1) instanceof UserFriendView);
        assertEquals(1, ((FlipLayout) view(home, "gcFlipLayoutMain")).getCurrentScreen());
        tap(view(home, "gcLnlGame"));
        assertTrue(page(home, 2) instanceof GameListView);
        ImageView banner = view(home, "gcIvAdImgSmall");
        // The banner gets its picture after the page opens, so the test waits until it is shown
        // with a drawable.
        await(() -> banner.isShown() && banner.getDrawable() != null);
        // the stand-in's 48 px picture at the ad's imgUrl (Robolectric decodes a page as 100 px)
        assertEquals(48, ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth());
        ((View) banner.getParent()).performClick(); // a tap opens the ad's page, not its picture
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString().contains("/op/show_game_info?product_id="));

        // Each menu choice needs the title bar menu opened again.
        click(home, "gcIvMenuTool");
        click(popup().getContentView(), "gcLnRefresh");
        click(home, "gcIvMenuTool");
        click(popup().getContentView(), "gcLnHelp");
        Activity help = follow(SystemHelpActivity.class);
        assertTrue(text(help, "gcTvTitle").endsWith("2.0.0.3"));
        click(home, "gcIvMenuTool");
        click(popup().getContentView(), "gcLnSwitching");
        // Switching account opens the login with the current account filled in.
        assertEquals(p[0], text(follow(LoginActivity.class), "gcEdtAccount"));
    }

    @Test
    public void cTheActivityFeedShowsPlayersAndMine() throws Exception {
        String[] b = player();
        for (int score = 1; score <= 8; score++) { // with the 120, two pages of news (8 a page)
            call(b[3], "leaderboards", "leaderboard_id=0&score=" + score);
        }
        call(b[3], "leaderboards", "leaderboard_id=0&score=120");
        CommunityActivity home = logIn(player());
        DynamicView feed = (DynamicView) page(home, 0);
        ListView players = view(feed, "gcLvDynamics");
        // The row's title holds a clickable span for the game; tapping the first span opens the
        // game's home with its id.
        TextView row = view(players.getAdapter().getView(awaitRow(feed, "gcLvDynamics", "scored 120 in Star Runner"), null, players), "gcTvTitle");
        ((android.text.Spanned) row.getText()).getSpans(0, row.length(), android.text.style.ClickableSpan.class)[0].onClick(row);
        assertEquals("G100", follow(GameHomeActivity.class).getIntent().getStringExtra("gameId"));
        // Tab 2 lists news without the 120 score.
        tab(feed, 2);
        ListView list = view(feed, "gcLvDynamics");
        await(() -> find(list, "scored 120") < 0);
        // the friends' page comes back after their tab is left for the players' cached news,
        // whose paging it leaves: at the end of that list, its second page loads
        tabsAtOnce(feed, 1, 0);
        // The late reply is let in before the list is scrolled.
        settle();
        // Selecting the last row and then reporting an idle scroll asks the feed for its next
        // page; scored 1 is expected only once page 2 is in.
        players.setSelection(players.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        feed.onScrollStateChanged(players, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        awaitRow(feed, "gcLvDynamics", "scored 1 in");
    }

    @Test
    public void dTopicsArePostedReadRepliedToAndDeleted() throws Exception {
        String[] b = player();
        // B's topic and a reply to it are made through the service before A logs in.
        call(b[3], "topical/release_topical", "content=Hello+from+B");
        // tag takes the topicalId value out of the list reply.
        String topic = tag(call(b[3], "topical/game_topical_list", ""), "topicalId");
        call(b[3], "topical/reply_topical", "topical_id=" + topic + "&content=First");
        String[] a = player();
        CommunityActivity home = logIn(a);
        module(home, "GAMECIRCLE");
        TopicView topics = (TopicView) page(home, 0);
        awaitRow(topics, "gcLvTopics", "Hello from B");
        click(topics, "btnCreateTopic");
        Activity release = follow(TopicalReleaseActivity.class);
        type(release, "gcEdtContent", "My first topic");
        click(release, "gcBtnSubmit");
        // The release screen closes itself once the post is accepted.
        await(release::isFinishing);
        // Tab 0 is shown again to list A's new topic.
        tab(topics, 0);
        awaitRow(topics, "gcLvTopics", "My first topic");
        clickRow(topics, "gcLvTopics", "Hello from B", false);
        Activity replies = follow(TopicalReplyListActivity.class);
        assertEquals("Hello from B", text(replies, "gcTvContent"));
        type(replies, "gcEdtReply", "Welcome");
        click(replies, "gcBtnReply");
        awaitRow(replies, "gcLvReplies", "Welcome");
        clickRow(replies, "gcLvReplies", "First", true); // another's reply opens once: no item click follows
        assertEquals(ReplyCommentActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        clickRow(replies, "gcLvReplies", "First", false);
        Activity answer = follow(ReplyCommentActivity.class);
        type(answer, "gcEdtReply", "Agreed");
        click(answer, "gcBtnReply");
        await(answer::isFinishing);
        // The answer to First is stored as a reply that names B's player with @.
        assertTrue(call(b[3], "topical/reply_topical_list", "topical_id=" + topic).contains("@Player" + b[2] + " Agreed"));
        // A long press on one's own topic asks to delete it; confirming removes only that topic.
        clickRow(topics, "gcLvTopics", "My first topic", true);
        confirm();
        ListView list = view(topics, "gcLvTopics");
        await(() -> find(list, "My first topic") < 0);
        assertTrue(find(list, "Hello from B") >= 0);
    }

    @Test
    public void eAchievementsShowWhoUnlockedThemAndAMedalBecomesTheTitle() throws Exception {
        String[] a = player(), b = player();
        // Both players unlock the same achievement, so its player list shows B.
        call(a[3], "achievements/1/unlock", "achievementId=1");
        call(b[3], "achievements/1/unlock", "achievementId=1");
        CommunityActivity home = logIn(a);
        module(home, "ACHIEVEMENT");
        AchievementView achievements = (AchievementView) page(home, 0);
        clickRow(achievements, "gcLvAchievements", "First blood", false);
        AchievementPlayerActivity players = follow(AchievementPlayerActivity.class);
        awaitRow(players, "gcLvUsers", "Player" + b[2]);
        assertSame(players, shadowOf((ListView) view(players, "gcLvUsers")).getOnScrollListener()); // pages and images follow the scroll
        // Tab 2 lists players; a player's row opens that player's achievements.
        tab(achievements, 2);
        clickRow(achievements, "gcLvAchievements", "Player" + b[2], false);
        awaitRow(follow(AchievementOfUserActivity.class), "gcLvAchievements", "First blood");

        tap(view(home, "gcLnlUser"));
        module(home, "USERMEDAL");
        // Medals show on the personal page, page 1.
        clickRow(page(home, 1), "gcLvMedals", "Beginner", false);
        awaitRow(follow(MedalPlayerActivity.class), "gcLvMedals", "Player" + a[2]);
        module(home, "USERACCOUNT");
        clickRow(page(home, 1), "gcLvCategories", str("gc_profile_info"), false);
        Activity profile = follow(UserProfileActivity.class);
        click(profile, "gcTvChangeTitle");
        // Changing the title opens a dialog listing medals; choosing one sets it as the title
        // shown.
        View medals = (View) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        clickRow(medals, "gcLvMedals", "Beginner", false);
        await(() -> "Beginner".equals(text(profile, "gcTvUserTitle")));
    }

    @Test
    public void fLeaderboardsRankTotalDayWeekAndMonth() throws Exception {
        String[] a = player(), b = player();
        call(a[3], "leaderboards", "leaderboard_id=0&score=300");
        call(b[3], "leaderboards", "leaderboard_id=0&score=500");
        CommunityActivity home = logIn(a);
        module(home, "LEADERBOARD");
        await(() -> page(home, 0) instanceof LeaderboardView);
        clickRow(page(home, 0), "gcLvCategories", "Star Runner", false);
        Activity scores = follow(LeaderboardScoreActivity.class);
        // Spans 0 to 3 all rank B's 500 above A's 300, both scores being just made.
        for (int span = 0; span < 4; span++) {
            tab(scores, span);
            ListView list = view(scores, "gcLvScores");
            await(() -> find(list, "1|Player" + b[2] + "|500") >= 0 && find(list, "2|Player" + a[2] + "|300") >= 0);
        }
        // the day's page comes back after its tab is left and ends that tab's loading, not the
        // shown one's: back on the day, the list loads anew
        tabsAtOnce(scores, 1, 0);
        settle();
        // A new player's 700 comes after the day's tab last loaded, so it shows only if that list
        // loads again.
        String[] c = player();
        call(c[3], "leaderboards", "leaderboard_id=0&score=700");
        tab(scores, 1);
        ListView day = view(scores, "gcLvScores");
        await(() -> find(day, "1|Player" + c[2] + "|700") >= 0);
    }

    @Test
    public void gChallengesAreCreatedOneToOneOneToManyAndArenaJoinedAndStood() throws Exception {
        String[] a = player(), b = player();
        // B opens a challenge against A before A logs in; its id is kept to match later.
        String open = tag(call(b[3], "challenger/user_sponsor_challenge",
                "challenger_type=1&experiment_num=3&people_num=2&honor_use=10&by_challenger_uid=" + a[2]), "challengerId");
        CommunityActivity home = logIn(a);
        module(home, "CHALLENGER");
        ChallengeView challenges = (ChallengeView) page(home, 0);
        // Positions 0 and 1 share one expected message key; position 2 uses the arena's.
        String[] modes = {"gc_challenge_dialog_1vn", "gc_challenge_dialog_1vn", "gc_challenge_dialog_arena"};
        for (int mode = 0; mode < 3; mode++) {
            click(challenges, "gcBtnCreateChallenge");
            Activity create = follow(ChallengeCreateArenaActivity.class);
            select(create, "gcSpinnerChallengeType", mode);
            type(create, "gcEdtTryCount", "3");
            type(create, "gcEdtArenaName", "Arena of A");
            // Only the first two modes take an opponent, chosen through the user picker.
            if (mode < 2) {
                tap(view(create, "gcEdtArenaPlayers"));
                pick(create, "Player" + b[2]);
            }
            click(create, "gcBtnCreate");
            // The %s in the message is B's player name.
            String message = str(modes[mode]).replace("%s", "Player" + b[2]);
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && message.equals(dialogMessage()));
            confirm(); // the host game is handed the new challenge
            assertTrue(ShadowToast.getTextOfLatestToast().matches("Play challenge \\d+"));
            // Resetting the dialogs keeps the next round from matching this round's dialog.
            ShadowAlertDialog.reset();
        }
        String theirs = "Player" + b[2] + " challenges Player" + a[2];
        clickRow(challenges, "gcLvResults", theirs, false);
        assertEquals(open, follow(ChallengeSituationActivity.class).getIntent().getStringExtra("challengeId"));
        // 77 is the score later looked for in the situation list.
        Challenger.submitChallengeScore(open, "0", 77); // the game joins and plays it
        tab(challenges, 1);
        ListView mine = view(challenges, "gcLvChallenges");
        // Four: the three A made plus B's.
        await(() -> mine.getAdapter().getCount() == 4);
        clickRow(challenges, "gcLvChallenges", theirs, false);
        View details = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(theirs + " in Star Runner", text(details, "gcTvContent"));
        // Accepting hands the challenge to the host game, whose toast carries its id.
        click(details, "gcBtnAccept");
        assertEquals("Play challenge " + open, ShadowToast.getTextOfLatestToast());
        clickRow(challenges, "gcLvChallenges", theirs, false);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "gcBtnSituation");
        awaitRow(follow(ChallengeSituationActivity.class), "gcLvSituations", "77");
    }

    @Test
    public void hFriendsAreFoundAskedAcceptedAndVisitedAndMastersListed() throws Exception {
        String[] a = player(), b = player(), c = player();
        // C asks to be A's friend, and B's score puts B in the masters list used at the end.
        call(c[3], "friend_requests/friend_add", "friendId=" + a[2]);
        call(b[3], "leaderboards", "leaderboard_id=0&score=10");
        CommunityActivity home = logIn(a);
        tap(view(home, "gcLnlUser"));
        UserFriendView friends = (UserFriendView) page(home, 1);
        // Tab 1 holds the friend requests.
        tab(friends, 1);
        clickInRow(friends, "gcLvFriends", "Player" + c[2], "gcBtnAccept");
        await(() -> String.format(str("gc_friend_accept_ok"), "Player" + c[2]).equals(ShadowToast.getTextOfLatestToast()));

        click(friends, "gcBtnFindFriend");
        Activity search = follow(SearchUserConditionActivity.class);
        type(search, "gcEdtName", "Player" + b[2]);
        click(search, "gcBtnSubmit");
        Activity found = follow(SearchUserResultActivity.class);
        clickInRow(found, "gcLvResults", "Player" + b[2], "gcBtnAddFriend");
        await(() -> str("gc_add_friend_success").equals(ShadowToast.getTextOfLatestToast()));
        // B accepts through the service, so B shows in A's friends on tab 0.
        call(b[3], "friend_requests/friend_accept", "friendId=" + a[2]);
        tab(friends, 0);
        awaitRow(friends, "gcLvFriends", "Player" + b[2]);
        clickRow(friends, "gcLvFriends", "Player" + c[2], false);
        // The first menu item opens the friend's home with their id.
        menu(0);
        assertEquals(c[2], follow(UserHomeActivity.class).getIntent().getStringExtra("userId"));

        module(home, "GAMEMASTER");
        clickRow(page(home, 1), "gcLvCategories", "Score masters", false);
        Activity masters = follow(MasterListActivity.class);
        clickRow(masters, "gcLvMaster", "Player" + b[2], false);
        // Waits until an activity has been started before following it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(b[2], follow(UserHomeActivity.class).getIntent().getStringExtra("userId"));
    }

    @Test
    public void iMessagesAreReadAnsweredWrittenAndDeleted() throws Exception {
        String[] a = player(), b = player();
        // A and B become friends before B writes, so the message reaches A's list.
        call(b[3], "friend_requests/friend_add", "friendId=" + a[2]);
        call(a[3], "friend_requests/friend_accept", "friendId=" + b[2]);
        call(b[3], "message/send_message", "friendId=" + a[2] + "&message=Hi+A");
        CommunityActivity home = logIn(a);
        module(home, "MESSAGE");
        MessageView messages = (MessageView) page(home, 0);
        // Tab 1 holds the friend request, tab 0 the talks.
        tab(messages, 1);
        awaitRow(messages, "gcLvMessages", "wants to be your friend");
        tab(messages, 0);
        clickRow(messages, "gcLvMessages", "Hi A", false);
        Activity talk = follow(MessageSessionListActivity.class);
        awaitRow(talk, "gcLvMessages", "Hi A");
        type(talk, "gcEdtContent", "Hi B");
        click(talk, "gcBtnSend");
        awaitRow(talk, "gcLvMessages", "Hi B");

        click(messages, "gcBtnCreateMessage");
        Activity compose = follow(MessageSendActivity.class);
        tap(view(compose, "gcEdtReceiver"));
        Activity pick = follow(SearchUserForMessageActivity.class);
        // This picker returns on a row click, with no confirm step.
        clickRow(pick, "gcLvUsers", "Player" + b[2], false);
        shadowOf(compose).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("Player" + b[2], text(compose, "gcEdtReceiver"));
        type(compose, "gcEdtContent", "Second");
        click(compose, "gcBtnSend");
        await(compose::isFinishing);
        // B's session list with A shows the second message.
        assertTrue(call(b[3], "message/msg_session_list", "msgfromid=" + a[2]).contains("Second"));

        // A long press on the talk asks to delete it; after confirming, its row is gone.
        clickRow(messages, "gcLvMessages", "Player" + b[2], true);
        confirm();
        ListView list = view(messages, "gcLvMessages");
        await(() -> find(list, "Player" + b[2]) < 0);
    }

    @Test
    public void jGameListsLeadToAGamesPageAndTheNestingListShowsRecommendedGames() throws Exception {
        String[] a = player(), b = player();
        call(b[3], "leaderboards", "leaderboard_id=0&score=42");
        CommunityActivity home = logIn(a);
        tap(view(home, "gcLnlGame"));
        View games = page(home, 2);
        ListView list = view(games, "gcLvGames");
        awaitRow(games, "gcLvGames", "Road King");
        // a refresh while the last is under way asks nothing more, so the cache holds each game once
        ((GameListView) games).refresh();
        ((GameListView) games).refresh();
        awaitRow(games, "gcLvGames", "Road King");
        settle();
        // The cache is read back and must hold Road King exactly once.
        long kings = ((java.util.List<?>) GameCacheDatabase.getInstance().listGames(7)).stream()
                .filter(g -> "Road King".equals(((Game) g).getGameName())).count();
        assertEquals(1, kings);
        // The row itself takes the click and opens a menu; item 0 leads to the game's home.
        list.getAdapter().getView(awaitRow(games, "gcLvGames", "Road King"), null, list).performClick();
        menu(0);
        Activity game = follow(GameHomeActivity.class);
        await(() -> "Road King".equals(text(game, "gcTvGameName")));
        module(home, "NEWGAME");
        clickRow(page(home, 2), "gcLvGames", "Star Runner", false);
        Activity star = follow(GameHomeActivity.class);
        tab(star, 1);
        awaitRow(star, "gcLvInfo", "Player" + b[2]);
        tap(view(home, "gcLnlUser"));
        module(home, "USERGAME");
        awaitRow(page(home, 1), "gcLvGames", "Star Runner");
        // GameNestingActivity is started directly, with no intent.
        Activity nesting = show(GameNestingActivity.class, null); // a host game opens it
        awaitRow(nesting, "gcLvGames", "Puzzle Garden");
    }

    @Test
    public void kAGameIsSharedWithAFriendAndOnWeibo() throws Exception {
        String[] a = player(), b = player();
        CommunityActivity home = logIn(a);
        tap(view(home, "gcLnlGame"));
        module(home, "GAMESHARE");
        // An empty text matches row 0, so the first share kind is chosen.
        clickRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "gcLvShareCategory", "", false);
        Activity share = follow(ShareCreateActivity.class);
        tap(view(share, "gcEdtShareTo"));
        pick(share, "Player" + b[2]);
        type(share, "gcEdtShareContent", "Try it");
        click(share, "gcBtnShare");
        // The toast names the game and the friend picked.
        await(() -> ("Star Runner shared with Player" + b[2]).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(call(b[3], "message/user_sys_msgList", "").contains("shared"));

        module(home, "GAMESHARE");
        View categories = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView list = view(categories, "gcLvShareCategory");
        // Row 1 of the share kinds asks for a Weibo login in a dialog.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        View login = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(login, "gcEdtAccount", "weibo-user");
        type(login, "gcEdtPassword", "pw");
        click(login, "gcBtnShare");
        await(() -> "Shared on Weibo as weibo-user".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void lTheProfileChangesNicknameAndPasswordAndTheSettingsTurnMessagesOff() throws Exception {
        String[] a = player(), b = player();
        CommunityActivity home = logIn(a);
        tap(view(home, "gcLnlUser"));
        module(home, "USERACCOUNT");
        View profile = page(home, 1);
        clickRow(profile, "gcLvCategories", str("gc_profile_info"), false);
        Activity info = follow(UserProfileActivity.class);
        // The first tap opens the nickname field and the second saves it; B reads A's name from
        // the service to see it stored.
        click(info, "gcTvChangeNick");
        type(info, "gcEdtNickName", "Alice");
        click(info, "gcTvChangeNick");
        await(() -> tag(call(b[3], "user_info", "uid=" + a[2]), "name").equals("Alice"));

        clickRow(profile, "gcLvCategories", str("gc_profile_password"), false);
        Activity pwd = follow(UserPwdSettingActivity.class);
        type(pwd, "gcEdtOld", a[1]);
        type(pwd, "gcEdtNew", "secret1");
        type(pwd, "gcEdtAffirm", "secret2");
        click(pwd, "gcBtnSavePwd");
        // A confirmation that differs is refused with a toast before any request.
        assertEquals(str("gc_profile_different_password"), ShadowToast.getTextOfLatestToast());
        type(pwd, "gcEdtAffirm", "secret1");
        click(pwd, "gcBtnSavePwd");
        await(() -> str("gc_profile_update_pwd_ok").equals(ShadowToast.getTextOfLatestToast()));

        clickRow(profile, "gcLvCategories", str("gc_profile_personal"), false);
        Activity settings = follow(ConfigListActivity.class);
        clickRow(settings, "gcLvSetting", "Messages", false);
        // With messages off, B's message to A is refused by the service.
        await(() -> call(b[3], "message/send_message", "friendId=" + a[2] + "&message=Hi").contains("does not take messages"));
    }

    @Test
    public void mThePickerPagesItsFriendsAndItsOthersEachOnTheirOwn() throws Exception {
        String[] a = player();
        for (int i = 0; i < 11; i++) { // two pages of friends (10 a page), and of all users
            String[] f = player();
            call(f[3], "friend_requests/friend_add", "friendId=" + a[2]);
            call(a[3], "friend_requests/friend_accept", "friendId=" + f[2]);
        }
        logIn(a);
        SearchUserActivity picker = show(SearchUserActivity.class, new android.content.Intent(RuntimeEnvironment.getApplication(), SearchUserActivity.class));
        await(() -> picker.friendItems.size() == 11); // all rows are on screen, so both pages load
        // the others' first page comes back after their tab is left: the friends' list, at its
        // last page, asks for no page again
        view(picker, "gcBtnOthers").performClick();
        view(picker, "gcBtnFriends").performClick();
        settle();
        ListView list = view(picker, "gcLvUsers");
        // Scrolling to the last friend, on page 2 of 2, must ask for no page.
        list.setSelection(list.getAdapter().getCount() - 1);
        settle();
        // The others keep only their first page and the friends their 11 rows, none loaded twice.
        assertEquals(10, picker.otherItems.size());
        assertEquals(11, picker.friendItems.size());
    }
}
