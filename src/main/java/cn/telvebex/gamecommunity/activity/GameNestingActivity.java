/*
 * Shows a list of games through one GameListAdapter that wraps the games list. onResume fetches
 * the list over the network only while it is empty. Item clicks go to NestingItemClickListener and
 * the load result goes to NestingListCallback, each of which is given this activity.
 */
package cn.telvebex.gamecommunity.activity;

import android.os.Bundle;
import android.widget.ListView;

import cn.telvebex.gamecommunity.adapter.GameListAdapter;
import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.social.Game;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 此Activity界面用来显示游戏列表
 */
public class GameNestingActivity extends BaseActivity {
    private ListView gameListView;

    List games = new ArrayList();
    GameListAdapter gameListAdapter;

    private void initViews() {
        // 初始化GameListView
        gameListAdapter = new GameListAdapter(GameNestingActivity.this);
        gameListAdapter.setMode(8);
        gameListAdapter.setItems(games);
        gameListView = (ListView) findViewById(ResourceIds.getIdResId("gcLvGames"));
        gameListView.setAdapter(gameListAdapter);
        gameListView.setOnItemClickListener(new NestingItemClickListener(GameNestingActivity.this));
    }

    @Override
    protected final void refreshLayout() {
        super.refreshLayout();
        initViews();
        // refreshLayout builds a new adapter over the same games list, so loaded data survives.
        // The empty flag is set to true, as in onResume's path for existing data.
        gameListAdapter.setEmpty(true);
        gameListAdapter.notifyDataSetChanged();
    }

    @Override
    protected final void relayout() {
        super.relayout();
    }

    @Override
    public final void releaseResources() {
        // 清空本地加载的游戏信息数据
        games.clear();
        gameListAdapter.clearCache();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.getLayoutId("gc_activity_game_nested"));
        initTitleBar(getString(ResourceIds.getStringId("gc_recommend_game")));
        initViews();
    }

    public void onResume() {
        super.onResume();
        // 如果数据已存在，直接刷新List
        if (games != null && !games.isEmpty()) {
            gameListAdapter.setEmpty(true);
            gameListAdapter.notifyDataSetChanged();
            return;
        }
        // 初始化List
        gameListAdapter.setEmpty(false);
        gameListAdapter.notifyDataSetChanged();
        // The request is told whether the controller has a session at the moment of the call.
        Game.loadContentsNestingList(CommunityManager.getInstance().getController()
                .hasSession(), new NestingListCallback(GameNestingActivity.this));
    }
}
