/*
 * Runs the challenge page, a view with three server-backed lists and a status line. initViews
 * builds the adapters, asks for the game levels and the user's current challenger, loads the
 * results, and sets up the tab bar whose listeners switch currentTab. Each list has its own
 * loading flag, set before a fetch and cleared by a static helper, so only one request per list is
 * out at a time. refresh and reload empty a list and load it again from its start.
 */
package cn.telvebex.gamecommunity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.telvebex.gamecommunity.adapter.ChallengeListAdapter;
import cn.telvebex.gamecommunity.adapter.DynamicListAdapter;
import cn.telvebex.gamecommunity.adapter.ResultListAdapter;
import cn.telvebex.gamecommunity.social.Challenger;
import cn.telvebex.gamecommunity.social.Level;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * The challenge page: the user's current challenger on top, the results of the user's challenges
 * (tap one for its standings), and two tabs, 1 for challenge dynamics and 2 for the user's
 * challenges (tap one for the details dialog). Paging of a tab follows cacheSize/cacheCount, of the
 * results page/pageCount.
 */
public class ChallengeView extends BaseView implements AbsListView.OnScrollListener {

    /**
     * 1 selects the dynamics tab and any other value the user's challenges; loadTab, refresh,
     * refreshTab and onScroll all branch on it.
     */
    int currentTab = 1;
    ListView listView;
    ListView resultListView;
    private TextView challengerText;

    DynamicListAdapter firstAdapter;
    ChallengeListAdapter secondAdapter;
    ResultListAdapter adapter;
    List firstList = new ArrayList();
    List secondList = new ArrayList();
    List challenges = new ArrayList();

    boolean firstLoading = false;
    boolean secondLoading = false;
    boolean resultsLoading = false;
    /** true while the current challenger is being fetched */
    boolean loading = false;
    /**
     * onScroll compares page with pageCount to decide whether the results list has another page;
     * both start at 1, so no next page is asked until they change.
     */
    int page = 1;
    int pageCount = 1;
    int offset = 0;

    public ChallengeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the list for currentTab and sets the item click listener to match, so only the
     * challenge tab opens details. It clears the other adapter's cache, then calls refresh to load
     * the shown tab from page 1.
     */
    static void refreshTab(ChallengeView view) {
        if (view.currentTab == 1) {
            view.firstAdapter.setDynamics(view.firstList);
            view.listView.setAdapter(view.firstAdapter);
            view.listView.setOnItemClickListener(null);
            view.secondAdapter.clearCache();
        } else {
            view.secondAdapter.setChallenges(view.secondList);
            view.listView.setAdapter(view.secondAdapter);
            view.listView.setOnItemClickListener(new ChallengeItemClickListener(view));
            view.firstAdapter.clearCache();
        }
        view.refresh();
    }

    static void resetFirstLoading(ChallengeView view) {
        view.firstLoading = false;
    }

    static void resetSecondLoading(ChallengeView view) {
        view.secondLoading = false;
    }

    static void hideLoading(ChallengeView view) {
        view.activity.hideProgress();
    }

    /**
     * Clears the guard that initViews sets before fetching the current challenger, so a later
     * initViews may fetch it again.
     */
    static void finishLoading(ChallengeView view) {
        view.loading = false;
    }

    static void updateLoadingState(ChallengeView view) {
        view.resultsLoading = false;
    }

    /**
     * A null challenger (none, or the request failed) empties the line. The line is the user's record:
     * its win ratio, which getContent() holds.
     */
    static void showChallenger(ChallengeView view, Challenger challenger) {
        view.challengerText.setText(challenger == null ? ""
                : CommunityUtils.buildPlainLinkText(view.activity, challenger.getContent()));
    }

    /**
     * Loads the results again from offset, which the reset button sets back to 0.
     */
    static void reload(ChallengeView view) {
        view.challenges.clear();
        view.adapter.setEmpty(false);
        view.adapter.notifyDataSetChanged();
        if (!view.resultsLoading) {
            // Example: offset 16 gives 16 / 8 + 1 = 3; if a results load is already out, no second
            // one starts.
            view.loadResults(view.offset / 8 + 1);
        }
    }

    private void loadResults(int pageNo) {
        resultsLoading = true;
        Challenger.fetchChallengerPageLarge(pageNo, new ChallengeLoadCallback2(this));
    }

    /**
     * Page numbers start at 1; the current tab's flag is set before the fetch, so onScroll and
     * refresh do not start a second one.
     */
    private void loadTab(int pageNo) {
        if (currentTab == 1) {
            firstLoading = true;
            Challenger.fetchChallengerHistory(pageNo, new ChallengePageLoadCallback(this));
        } else {
            secondLoading = true;
            Challenger.fetchChallengerPage(pageNo, new ChallengeListLoadCallback(this));
        }
    }

    public final void initViews() {
        challengerText = (TextView) findViewById(ResourceIds.getIdResId("gcTvChallenger"));
        ((Button) findViewById(ResourceIds.getIdResId("gcBtnCreateChallenge")))
                .setOnClickListener(new ChallengeCreateArenaListener(this));
        ((Button) findViewById(ResourceIds.getIdResId("gcBtnRefresh")))
                .setOnClickListener(new ChallengeResetListener(this));

        // The results adapter must exist before reload runs below, since reload calls setEmpty and
        // notifyDataSetChanged on it.
        adapter = new ResultListAdapter(activity);
        adapter.setResults(challenges);
        resultListView = (ListView) findViewById(ResourceIds.getIdResId("gcLvResults"));
        resultListView.setAdapter(adapter);
        resultListView.setOnItemClickListener(new ChallengeSituationClickListener(this));
        resultListView.setOnScrollListener(this);

        firstAdapter = new DynamicListAdapter(activity);
        firstAdapter.setActivity(activity);
        secondAdapter = new ChallengeListAdapter(activity);
        listView = (ListView) findViewById(ResourceIds.getIdResId("gcLvChallenges"));
        listView.setOnScrollListener(this);

        // the game crosses the create screen offers
        Level.fetchLevels(new ChallengeGameCrossCallback(this));
        // The guard keeps a repeated initViews from sending a second challenger request and
        // showing another progress dialog while one is out.
        if (!loading) {
            loading = true;
            activity.showProgress(ResourceIds.getStringId("gc_getting_data"));
            Challenger.submitChallenge(new ChallengeLoadCallback(this));
        }
        ChallengeView.reload(this);

        TabView tabView = (TabView) findViewById(ResourceIds.getIdResId("gcTabView"));
        tabView.setTabs(new int[] {ResourceIds.getStringId("gc_challenge_tab_dynamic"),
                ResourceIds.getStringId("gc_challenge_tab_mine")});
        tabView.setTabClickListener(0, new ChallengeTabListener(this));
        tabView.setTabClickListener(1, new ChallengeHistoryTabListener(this));
        tabView.selectTab(0);
    }

    /**
     * Loads the current tab again from its first page.
     */
    @Override
    public final void refresh() {
        // Both counters at 1 make cacheSize < cacheCount false, so onScroll asks for no second
        // page until they are set again.
        cacheSize = 1;
        cacheCount = 1;
        if (currentTab == 1) {
            firstList.clear();
            firstAdapter.setEmpty(false);
            firstAdapter.notifyDataSetChanged();
            if (!firstLoading) {
                loadTab(1);
            }
        } else {
            secondList.clear();
            secondAdapter.setEmpty(false);
            secondAdapter.notifyDataSetChanged();
            if (!secondLoading) {
                loadTab(1);
            }
        }
    }

    @Override
    public final void loadData() {
        refresh();
    }

    @Override
    public final void clearData() {
        // Only the lists and the adapter cache are emptied; the loading flags and counters keep
        // their values.
        firstList.clear();
        secondList.clear();
        challenges.clear();
        ChallengeListAdapter.clearCache();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // the last row on screen asks for the next page
        if (visibleItemCount == 0 || firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }
        // Both list views report here; the identity test sends the results list to its own paging
        // and the other view to the tab paging.
        if (view == resultListView) {
            if (!resultsLoading && page < pageCount && !challenges.isEmpty()) {
                loadResults(page + 1);
            }
        } else if (cacheSize < cacheCount && !(currentTab == 1 ? firstLoading || firstList.isEmpty()
                : secondLoading || secondList.isEmpty())) {
            // Example: cacheSize 2 and cacheCount 3 load page 3 of the current tab; an empty list
            // means its first page has not arrived, so nothing is asked.
            loadTab(cacheSize + 1);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
