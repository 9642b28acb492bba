/*
 * Opens the medal view as a dialog when clicked: inflates a MedalView from the gc_view_medal
 * layout, binds it to UserProfileActivity, shows its list and presents it. Each click inflates a
 * new view.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.View;

import cn.telvebex.gamecommunity.util.ResourceIds;
import cn.telvebex.gamecommunity.view.MedalView;

final class MedalClickListener implements View.OnClickListener {

    final UserProfileActivity activity;

    MedalClickListener(UserProfileActivity upa) {
        activity = upa;

    }

    @Override
    public final void onClick(View view) {

        MedalView medalView = (MedalView) activity.inflater.inflate(
                ResourceIds.getLayoutId("gc_view_medal"), null);

        medalView.bindActivity(activity);

        medalView.showList(true);

        medalView.showDialog(activity);

    }
}
