/*
 * Shows a list of settings. onCreate fetches them asynchronously into the settings list that
 * SettingAdapter displays, and ConfigListCallback handles the result. onLoadFinished clears the
 * loading flag, and saveConfig sends a switched setting back.
 */
package cn.telvebex.gamecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import cn.telvebex.gamecommunity.adapter.SettingAdapter;
import cn.telvebex.gamecommunity.social.ConfigDetails;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class ConfigListActivity extends BaseActivity {
    SettingAdapter adapter;
    private ListView settingList;
    List settings = new ArrayList();

    /**
     * Set while a fetch is running so onCreate starts no second one; cleared by onLoadFinished.
     */
    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceIds.getLayoutId("gc_activity_profile_personal_setting"));

        Intent intent = getIntent();
        if (intent != null) {
            initTitleBar(intent.getStringExtra("title"));
            // initViews creates the adapter, so it must run before the loading block below
            // uses it.
            initViews();
        }

        // Old items and the adapter's empty flag are cleared before the request goes out.
        if (!loading) {
            settings.clear();
            adapter.setEmpty(false);
            adapter.notifyDataSetChanged();

            loading = true;

            ConfigDetails.fetchConfigDetails(new ConfigListCallback(this));
         }
    }

   // saves the switched state of a setting
   void saveConfig(ConfigDetails config) {
      // Example: a selected setting sends 1 and an unselected one sends 0; failures go to
      // ConfigFailureCallback.
      ConfigDetails.updateConfigValue(config.getConfigId(), config.selected ? 1 : 0, new ConfigFailureCallback(this));
   }

   void onLoadFinished() {
      loading = false;
   }

   private void initViews() {
      // Binds the settings list to a new adapter; refreshLayout calls this again, which replaces
      // the adapter.
      adapter = new SettingAdapter(this);
      adapter.setItems(settings);
      settingList = (ListView)findViewById(ResourceIds.getIdResId("gcLvSetting"));
      settingList.setAdapter(adapter);
      settingList.setOnItemClickListener(new ConfigItemClickListener(this));
    }

   @Override
    protected final void refreshLayout() {
        super.refreshLayout();
        initViews();

        adapter.setEmpty(true);
        adapter.notifyDataSetChanged();
    }

   @Override
    protected final void relayout() {
        super.relayout();
    }
}
