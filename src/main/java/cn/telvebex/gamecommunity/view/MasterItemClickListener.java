/*
 * Opens the master list screen for a tapped master type, passing its category key, title and
 * request path as "master_type", "master_type_name" and "master_url". Positions without a
 * MasterType start nothing.
 */
package cn.telvebex.gamecommunity.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.telvebex.gamecommunity.activity.MasterListActivity;
import cn.telvebex.gamecommunity.social.MasterType;

final class MasterItemClickListener implements AdapterView.OnItemClickListener {

    final MasterView masterView;

    MasterItemClickListener(MasterView masterView) {
      this.masterView = masterView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The cast relies on the list's adapter returning MasterType objects; any other type would
      // throw ClassCastException.
      MasterType mt = (MasterType) parent.getItemAtPosition(position);
      if (mt != null) {
        Intent intent = new Intent(masterView.context, MasterListActivity.class);
        intent.putExtra("master_type", mt.getCategoryKey());
        intent.putExtra("master_type_name", mt.getTitle());
        intent.putExtra("master_url", mt.getRequestPath());
        masterView.context.startActivity(intent);
      }
    }
  }
