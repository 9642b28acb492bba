/*
 * Fills ConfigListActivity's settings list with loaded configuration entries, or ends loading with
 * an error toast. Both paths call onLoadFinished first.
 */
package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.social.ConfigDetails;
import cn.telvebex.gamecommunity.social.ConfigDetailsCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

final class ConfigListCallback extends ConfigDetailsCallback{

    final ConfigListActivity activity;



    ConfigListCallback(ConfigListActivity configListActivity) {

        super();

        this.activity=configListActivity;

    }



    @Override

    public final void onFailure(String exceptionMessage) {

        activity.onLoadFinished();

        CommunityUtils.showToastText(activity,exceptionMessage);

        // On failure the adapter is marked both empty and at its end.
        activity.adapter.setEmpty(true);

        activity.adapter.setEndReached();

    }



    @Override

    public final void onConfigDetailsLoaded(List configs) {

        activity.onLoadFinished();

        activity.settings.addAll(configs);

        activity.adapter.setEmpty(true);



        // Each entry's selected flag comes from its value, so any nonzero value such as 1 or -1
        // counts as selected and 0 does not. The flags are set on the same objects already added
        // to settings, before notifyDataSetChanged.
        for (Object config : configs) {

            ConfigDetails c = (ConfigDetails) config;

            c.selected = c.getConfigValue() != 0;

        }

        activity.adapter.notifyDataSetChanged();

    }

}
