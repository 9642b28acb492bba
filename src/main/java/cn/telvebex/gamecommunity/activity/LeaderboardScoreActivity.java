/*
 * Hosts a ScoreView, inflated in onCreate and set up with the leaderboard type and id from the
 * intent, inside the gcLnlMainScore container. On refreshLayout the same ScoreView instance moves
 * into the freshly found container, so its state and data carry over.
 */
package cn.telvebex.gamecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import cn.telvebex.gamecommunity.util.ResourceIds;
import cn.telvebex.gamecommunity.view.ScoreView;

/**
 *
 * 此Activity界面是排行的积分排行主界面，将ScoreView包装在一个Container中显示。
 */
public class LeaderboardScoreActivity extends BaseActivity {
    private int leaderboardType;
    private String leaderboardId;

    private LinearLayout scoreContainer;
    private ScoreView scoreView;

    @Override
    protected final void refreshLayout() {
        super.refreshLayout();
        // This local variable shadows the scoreView field. It reads the container's first child,
        // which onCreate added.
        ScoreView scoreView = (ScoreView) scoreContainer.getChildAt(0);
        // The view must be detached from its old parent before addView, which Android rejects for
        // a view that already has a parent.
        scoreContainer.removeAllViews();
        scoreContainer = (LinearLayout) findViewById(ResourceIds.getIdResId("gcLnlMainScore"));
        scoreContainer.addView(scoreView);
    }

    @Override
    protected final void relayout() {
        super.relayout();
    }

    @Override
    public final void releaseResources() {
        scoreView.clearData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceIds.getLayoutId("gc_activity_leaderboard_score"));
        initTitleBar(getString(ResourceIds.getStringId("gc_leaderboard_title_score")));
        Intent intent = getIntent();
        if (intent != null) {
            // The type defaults to 0 and the id stays null when the extras are missing; setup
            // receives them as they are.
            leaderboardType = intent.getIntExtra("leaderboard_type", 0);
            leaderboardId = intent.getStringExtra("leaderboard_id");
        }
        scoreView = (ScoreView) inflater.inflate(ResourceIds.getLayoutId("gc_view_score"), null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        scoreView.setLayoutParams(params);
        // bindActivity runs before setup, and both run before the view is added to the container.
        scoreView.bindActivity(LeaderboardScoreActivity.this);
        scoreView.setup(leaderboardType, leaderboardId);
        scoreContainer = (LinearLayout) findViewById(ResourceIds.getIdResId("gcLnlMainScore"));
        scoreContainer.addView(scoreView);
    }
}
