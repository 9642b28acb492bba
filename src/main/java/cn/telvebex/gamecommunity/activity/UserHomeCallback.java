/*
 * Receives the medal list for UserHomeActivity. Both outcomes call finishMedalLoading first.
 * Success replaces the list contents with the received medals; failure shows the error text and
 * marks the adapter empty and at its end.
 */
package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.social.ListCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

final class UserHomeCallback extends ListCallback {

    final UserHomeActivity activity;

    UserHomeCallback(UserHomeActivity uha) {

        super();

        this.activity = uha;



    }

    @Override

    public final void onFailure(String exceptionMessage) {

        UserHomeActivity.finishMedalLoading(activity);

        CommunityUtils.showToastText(activity,exceptionMessage);

        activity.medalAdapter.setEmpty(true);

        activity.medalAdapter.setEndReached();

    }



    @SuppressWarnings("unchecked")

    @Override

    public final void onListReceived(List list) {

        UserHomeActivity.finishMedalLoading(activity);

        // Clearing before adding makes each result replace the shown medals instead of appending
        // to them.
        activity.medalList.clear();

        activity.medalList.addAll(list);

        activity.medalAdapter.setEmpty(true);

        activity.medalAdapter.notifyDataSetChanged();

    }

}
