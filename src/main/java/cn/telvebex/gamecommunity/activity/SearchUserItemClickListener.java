/*
 * Toggles a tapped user's selection, using the user's isFriend field as the check mark. Checking
 * adds the user to selectedUsers by id. Unchecking removes the id from both selectedUsers and
 * selectedIds. Only the current tab's adapter is redrawn.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.telvebex.gamecommunity.social.UserInfo;

final class SearchUserItemClickListener implements AdapterView.OnItemClickListener {

    final SearchUserActivity activity;

    SearchUserItemClickListener(SearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        UserInfo item = (UserInfo) arg0.getItemAtPosition(arg2);
        if (item != null) {
            // 改变勾选状态
            item.isFriend = !item.isFriend;
            if (item.isFriend) {
                activity.selectedUsers.put(item.getUserId(), item);
            }
            else {
                activity.selectedUsers.remove(item.getUserId());
                activity.selectedIds.remove(item.getUserId());
            }
            if (activity.currentTab == 0) {
                activity.friendsAdapter.notifyDataSetChanged();
            }
            else {
                activity.otherAdapter.notifyDataSetChanged();
            }
        }
    }
}
