/*
 * Receives the result of the user-info fetch started from the master list, and reaches the list
 * activity through the click listener's activity field. Every outcome first hides the progress
 * dialog. A non-null user is saved to the local cache before its home is opened, while failures
 * and errors only show a toast.
 */
package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.social.ItemListener;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.CommunityUtils;

final class AccessCheckCallback extends ItemListener {

    final MasterListItemClickListener activity;

    AccessCheckCallback(MasterListItemClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void onItem(UserInfo user) {
        this.activity.activity.hideProgress();
        // A null user still closes the dialog but opens nothing.
        if (user != null) {
            // 将个人信息写入本地
            GameCacheDatabase.getInstance(this.activity.activity).saveOrUpdateUser(user);
            // 打开勋章墙
            MasterListActivity.openUserHome(this.activity.activity, user);
        }
    }

    @Override
    public void onFailure(String message) {
        this.activity.activity.hideProgress();
        CommunityUtils.showToastText(this.activity.activity, message);
    }

    @Override
    public void onError(String e) {
        this.activity.activity.hideProgress();
        CommunityUtils.showToastText(this.activity.activity, e);
    }
}
