/*
 * Routes taps on the profile menu list to screens. Positions 0, 1 and 2 open UserProfileActivity,
 * UserPwdSettingActivity and ConfigListActivity, each started from the profile view's activity
 * with a title extra resolved from titleIds at the same position.
 */
package cn.telvebex.gamecommunity.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.telvebex.gamecommunity.activity.ConfigListActivity;
import cn.telvebex.gamecommunity.activity.UserProfileActivity;
import cn.telvebex.gamecommunity.activity.UserPwdSettingActivity;

final class ProfileMenuClickListener implements AdapterView.OnItemClickListener {

    final ProfileView profileView;
    /**
     * String resource ids indexed by list position; it needs at least three entries because
     * positions 0 to 2 read it.
     */
    private final int[] titleIds;

    ProfileMenuClickListener(ProfileView profileView, int[] titleIds) {
        this.profileView = profileView;
        this.titleIds = titleIds;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0: {
                Intent profileIntent = new Intent(profileView.activity, UserProfileActivity.class);
                // For position 0 the extra is getString(titleIds[0]), the string the caller
                // supplied for that slot.
                profileIntent.putExtra("title", profileView.activity.getString(titleIds[position]));
                profileView.activity.startActivity(profileIntent);
                break;
            }
            case 1: {
                Intent passwordIntent = new Intent(profileView.activity, UserPwdSettingActivity.class);
                passwordIntent.putExtra("title", profileView.activity.getString(titleIds[position]));
                profileView.activity.startActivity(passwordIntent);
                break;
            }
            case 2: {
                Intent configIntent = new Intent(profileView.activity, ConfigListActivity.class);
                configIntent.putExtra("title", profileView.activity.getString(titleIds[position]));
                profileView.activity.startActivity(configIntent);
                break;
            }
            // Any position above 2 is ignored.
            default:
                break;
        }
    }
}
