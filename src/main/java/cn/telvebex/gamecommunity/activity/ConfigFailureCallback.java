/*
 * Callback for a configuration update from ConfigListActivity that reports only failures, showing
 * the error text as a toast. A successful update does nothing, and its message is discarded.
 */
package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.social.UpdateConfigCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;

final class ConfigFailureCallback extends UpdateConfigCallback{

    final ConfigListActivity activity;



    ConfigFailureCallback(ConfigListActivity configListActivity) {

        super();

        this.activity=configListActivity;

    }



    @Override

    public final void onConfigUpdated(String message) {

    }

    @Override
    public final void onFailure(String exceptionMessage) {

        CommunityUtils.showToastText(activity,exceptionMessage);

    }

}
