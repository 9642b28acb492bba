/*
 * Result callback for an Achievement request made through a MedalClickListener. Both callbacks
 * show the message as a toast and hide the activity's progress indicator, reaching the context and
 * activity through the listener's adapter. onError also sets the signed-in user's title to the
 * requested Achievement's title, so the cached UserInfo reflects it without a reload.
 */
package cn.telvebex.gamecommunity.adapter;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.social.Achievement;
import cn.telvebex.gamecommunity.social.ErrorListener;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.CommunityUtils;

final class MedalCallback extends ErrorListener {

    /**
     * Kept so onError can copy its title into the current user's info.
     */
    private final Achievement request;

    MedalCallback(MedalClickListener listener, Achievement request) {
        this.owner = listener;
        this.request = request;
    }

    @Override
    public final void onFailure(String message) {
        CommunityUtils.showToastText(owner.adapter.context, message);
        owner.adapter.activity.hideProgress();
    }

    @Override
    public final void onError(String errorMsg) {
        CommunityUtils.showToastText(owner.adapter.context, errorMsg);
        owner.adapter.activity.hideProgress();
        UserInfo userInfo = CommunityManager.getInstance().getUserInfo();
        userInfo.setUserTitle(request.getTitle());
    }

    private final MedalClickListener owner;

}
