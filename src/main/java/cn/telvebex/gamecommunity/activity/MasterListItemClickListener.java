/*
 * Opens a tapped master's home. An entry whose id equals the session key opens at once. Any other
 * entry is fetched again with a progress dialog showing, and AccessCheckCallback opens the home
 * only if that fetch returns a user.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class MasterListItemClickListener implements AdapterView.OnItemClickListener {

    final MasterListActivity activity;

    MasterListItemClickListener(MasterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        UserInfo item = (UserInfo) arg0.getItemAtPosition(arg2);
        if (item != null) {
            // Only an exact id match with the session key skips the fetch.
            if (item.getUserId().equals(activity.getSessionKey())) {
                MasterListActivity.openUserHome(activity, item);
            }
            else {
                activity.showProgress(ResourceIds.getStringId("gc_checking_access_permission"));
                UserInfo.fetchUserInfo(item.getUserId(), new AccessCheckCallback(this));
            }
        }
    }
}
