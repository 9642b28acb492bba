/*
 * Shows a list of masters fetched from masterUrl, which arrives in the intent along with
 * masterType and a title. onCreate binds the masters list to a MasterAdapter, sets loading and
 * starts UserInfo.fetchTopicals with MasterListCallback; finishLoading resets the flag. Item
 * clicks go to MasterListItemClickListener, and openUserHome opens UserHomeActivity for a chosen
 * user.
 */
package cn.telvebex.gamecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import cn.telvebex.gamecommunity.adapter.MasterAdapter;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 此Activity界面用来显示达人列表
 */
public class MasterListActivity extends BaseActivity {
    private String masterType;
    private String masterTypeName;
    private String masterUrl;

    List masters = new ArrayList();
    /**
     * True from the start of fetchTopicals until finishLoading; onCreate checks it before starting
     * a request.
     */
    boolean loading = false;
    MasterAdapter masterAdapter;

    private ListView masterListView;

    static void finishLoading(MasterListActivity activity) {
        activity.loading = false;
    }

    /**
     * 打开达人的个人主页
     */
    static void openUserHome(MasterListActivity activity, UserInfo user) {
        Intent intent = new Intent(activity, UserHomeActivity.class);
        // UserHomeActivity receives the user's id and name under the keys userId and userName.
        intent.putExtra("userId", user.getUserId());
        intent.putExtra("userName", user.getUserName());
        activity.startActivity(intent);
    }

    private void initViews() {
        masterAdapter = new MasterAdapter(MasterListActivity.this);
        masterAdapter.setItems(masters);
        masterAdapter.setMasterType(masterType);
        masterListView = (ListView) findViewById(ResourceIds.getIdResId("gcLvMaster"));
        masterListView.setAdapter(masterAdapter);
        masterListView.setOnItemClickListener(new MasterListItemClickListener(MasterListActivity.this));
    }

    @Override
    protected final void refreshLayout() {
        super.refreshLayout();
        // A new adapter is built over the same masters list, so loaded rows remain after the
        // layout refresh.
        initViews();
        masterAdapter.setEmpty(true);
        masterAdapter.notifyDataSetChanged();
    }

    @Override
    protected final void relayout() {
        super.relayout();
    }

    @Override
    public final void releaseResources() {
        // 清空本地加载的达人数据
        masters.clear();
        masterAdapter.clearCache();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.getLayoutId("gc_activity_master_list"));
        Intent intent = getIntent();
        if (intent != null) {
            masterType = intent.getStringExtra("master_type");
            masterTypeName = intent.getStringExtra("master_type_name");
            masterUrl = intent.getStringExtra("master_url");
        }
        // The title is the type name from the intent, which is null when there is no intent.
        initTitleBar(masterTypeName);
        initViews();
        if (!loading) {
            // The list is emptied and redrawn before the request so no stale rows show while it
            // loads.
            masters.clear();
            masterAdapter.setEmpty(false);
            masterAdapter.notifyDataSetChanged();
            loading = true;
            UserInfo.fetchTopicals(masterUrl, new MasterListCallback(MasterListActivity.this));
        }
    }
}
