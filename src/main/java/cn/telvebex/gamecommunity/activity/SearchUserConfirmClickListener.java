/*
 * When the number chosen is within the activity's limit, returns the chosen users as result code
 * 11, with their ids and their names each joined by commas. Over the limit it shows a toast naming
 * the limit, and the screen stays open.
 */
package cn.telvebex.gamecommunity.activity;

import android.content.Intent;
import android.view.View;

import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.Iterator;
import java.util.Map;

final class SearchUserConfirmClickListener implements View.OnClickListener {

    final SearchUserActivity activity;

    SearchUserConfirmClickListener(SearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A limit of zero or less means no cap: limit 3 accepts up to three picks, and limit 0
        // accepts any count, including none.
        if (activity.selectedUsers.size() <= activity.limit || activity.limit <= 0) {
            StringBuilder sbIds = new StringBuilder();
            StringBuilder sbNames = new StringBuilder();
            Iterator<Map.Entry<String, UserInfo>> iter = activity.selectedUsers.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, UserInfo> entry = iter.next();
                sbIds.append(entry.getKey() + ",");
                sbNames.append(entry.getValue().getUserName() + ",");
            }
            // Each entry appends a trailing comma, so the last one is cut: ids "a,b," become
            // "a,b". With no selection both strings stay empty.
            if (sbIds.length() > 0) {
                sbIds.deleteCharAt(sbIds.length() - 1);
            }
            if (sbNames.length() > 0) {
                sbNames.deleteCharAt(sbNames.length() - 1);
            }
            Intent data = new Intent(activity, ChallengeCreateArenaActivity.class);
            data.putExtra("userIds", sbIds.toString());
            data.putExtra("userNames", sbNames.toString());
            activity.setResult(11, data);
            activity.finish();
        }
        else {
            CommunityUtils.showToastText(activity, String.format(
                    activity.getString(ResourceIds.getStringId("gc_challenge_people_limit")), activity.limit));
        }
    }
}
