/*
 * Shows one achievement's icon, title and description, read from the local GameCacheDatabase,
 * above a paged ListView of the players tied to it. loadMedals sets loading and asks
 * Achievement.fetchAchievementPage for a page with MedalPlayerCallback; finishLoading clears the
 * flag. Scroll events record the last visible row and call loadMoreIfNeeded, which asks for
 * currentPage + 1 only while currentPage is below totalPages. Image loading pauses while the list
 * moves and resumes when it stops.
 */
package cn.telvebex.gamecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.telvebex.gamecommunity.adapter.MedalPlayerAdapter;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.social.Achievement;
import cn.telvebex.gamecommunity.util.Constants;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 此Activity界面用来显示徽章详情，即对应徽章的相关玩家列表
 */
public class MedalPlayerActivity extends BaseActivity implements
        OnScrollListener {
    private ListView medalListView;
    private ImageView achievementIcon;
    private TextView nameText;
    private TextView descriptionText;

    private String achievementId;
    /**
     * Both start at 0 and are only read in this class; while they are equal, loadMoreIfNeeded asks
     * for no further page.
     */
    int currentPage;
    int totalPages;
    /**
     * Index of the last visible row from the latest scroll event; -1 counts as no position.
     */
    private int lastVisiblePosition = 0;
    /**
     * Set by loadMedals and reset by finishLoading; it blocks overlapping page requests.
     */
    boolean loading = false;
    MedalPlayerAdapter medalAdapter;
    List medals = new ArrayList();

    /**
     * 载入玩家数据
     */
    private void loadMedals(int page) {
        loading = true;
        Achievement.fetchAchievementPage(achievementId, page,
                new MedalPlayerCallback(MedalPlayerActivity.this));
    }

    static void finishLoading(MedalPlayerActivity activity) {
        activity.loading = false;
    }

    /**
     * 自适应屏幕初始化
     */
    private void initViews() {
        achievementIcon = (ImageView) findViewById(ResourceIds
                .getIdResId("gc_image1"));
        // A default icon shows first; showIcon replaces it only when the achievement is in the
        // local cache.
        achievementIcon.setImageResource(Constants.openIconRes);
        nameText = (TextView) findViewById(ResourceIds
                .getIdResId("gc_text1"));
        descriptionText = (TextView) findViewById(ResourceIds
                .getIdResId("gc_text2"));
        medalAdapter = new MedalPlayerAdapter(MedalPlayerActivity.this);
        medalAdapter.setMedalPlayers(medals);
        medalListView = (ListView) findViewById(ResourceIds
                .getIdResId("gcLvMedals"));
        medalListView.setOnScrollListener(this);
        // 不显示用户Item监听
        medalListView.setOnItemClickListener(null);
        medalListView.setAdapter(medalAdapter);

        // 本地关联数据
        Achievement achievement = GameCacheDatabase.getInstance(this)
                .findAchievement(achievementId);
        if (achievement != null) {
            nameText.setText(achievement.getTitle());
            descriptionText.setText(achievement.getDescription());
            Achievement.showIcon(MedalPlayerActivity.this, achievement, achievementIcon);
        }
    }

    private void loadMoreIfNeeded() {
        // Example: with currentPage 1, totalPages 3 and 20 rows, lastVisiblePosition 19 equals
        // getCount() - 1, so page 2 is requested. A running load or an empty list stops it.
        if (!loading && currentPage < totalPages && medalAdapter != null
                && lastVisiblePosition != -1
                && lastVisiblePosition == medalAdapter.getCount() - 1
                && medals.size() > 0) {
            loadMedals(currentPage + 1);
        }
    }

    @Override
    protected final void refreshLayout() {
        super.refreshLayout();
        initViews();
        // refreshLayout builds a new adapter over the same medals list, so loaded players are
        // kept.
        medalAdapter.setEmpty(true);
        medalAdapter.notifyDataSetChanged();
    }

    @Override
    protected final void relayout() {
        super.relayout();
    }

    @Override
    public final void releaseResources() {
        // 释放内存
        medals.clear();
        medalAdapter.clearCache();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置界面
        setContentView(ResourceIds
                .getLayoutId("gc_activity_medal_player"));
        Intent intent = getIntent();
        if (intent != null) {
            achievementId = intent.getStringExtra("achievementId");
            // initViews needs achievementId, so it runs only after the intent has been read.
            initViews();
        }
        initTitleBar(getString(ResourceIds
                .getStringId("gc_medal_title_player")));

        if (!loading) {
            // The list is emptied and redrawn before the first page loads so no stale rows appear.
            medals.clear();
            medalAdapter.setEmpty(false);
            medalAdapter.notifyDataSetChanged();
            // 初始为第一页，并加载首页数据
            loadMedals(1);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Runs only when every row fits on screen, where no scroll-state change may trigger
        // paging; a list of one row or none is skipped.
        if (visibleItemCount == totalItemCount && totalItemCount > 1) {
            lastVisiblePosition = view.getLastVisiblePosition();
            loadMoreIfNeeded();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        case OnScrollListener.SCROLL_STATE_FLING:
            medalAdapter.setImageLoadingDisabled(true);
            break;
        case OnScrollListener.SCROLL_STATE_IDLE:
            // Re-enabling image loading and then redrawing lets the visible rows load the images
            // skipped while moving. The idle state is also when paging is checked.
            medalAdapter.setImageLoadingDisabled(false);
            medalAdapter.notifyDataSetChanged();
            lastVisiblePosition = view.getLastVisiblePosition();
            loadMoreIfNeeded();
            break;
        case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            medalAdapter.setImageLoadingDisabled(true);
            break;
        }
    }
}
