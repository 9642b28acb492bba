/*
 * Toggles a configuration entry when its list row is tapped, refreshes the list so the new state
 * shows, and then asks ConfigListActivity to save that entry. Rows whose item is null are ignored.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.telvebex.gamecommunity.social.ConfigDetails;

final class ConfigItemClickListener implements AdapterView.OnItemClickListener
{
     final ConfigListActivity activity;
     
     ConfigItemClickListener(final ConfigListActivity configListActivity)
     {
          this.activity = configListActivity;
     }
     
     @Override
     public final void onItemClick(final AdapterView<?> list, final View view, final int position, final long id)
     {
          final ConfigDetails config = (ConfigDetails)list.getItemAtPosition(position);
          if (config != null)
          {
               // The flag is flipped before saveConfig is called, so the list shows the new state
               // before the save finishes.
               config.selected = !config.selected;
               this.activity.adapter.notifyDataSetChanged();
               this.activity.saveConfig(config);
          }
     }
}
