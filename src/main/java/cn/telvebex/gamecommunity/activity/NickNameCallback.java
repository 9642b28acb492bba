/*
 * Completes a nickname change started by NickNameClickListener. Both results hide the progress
 * indicator. On success the new nickname is written into both name views of UserProfileActivity
 * and into the user info held by CommunityManager; on failure the error text is shown and the
 * views stay as they were.
 */
package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.social.AccountUpdateCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class NickNameCallback extends AccountUpdateCallback{

    final NickNameClickListener nickNameClick;

    /**
     * Holds the nickname that was sent, so onSuccess applies exactly that value.
     */
    private final String nickname;




    NickNameCallback(NickNameClickListener nickNameClickListener, String nickname) {

        super();

        this.nickNameClick=nickNameClickListener;

        this.nickname=nickname;

    }



    @Override

    public final void onFailure(String exceptionMessage) {

        nickNameClick.activity.hideProgress();

        CommunityUtils.showToastText(nickNameClick.activity,exceptionMessage);



    }




    @Override

    public final void onSuccess() {

        nickNameClick.activity.hideProgress();

        nickNameClick.activity.nickNameView.setText(nickname);

        nickNameClick.activity.userNameView.setText(nickname);

        CommunityUtils.showToast(nickNameClick.activity,ResourceIds.getStringId("gc_friend_nickname_modified_ok"));

        //修改本地存储数据

        CommunityManager ins= CommunityManager.getInstance();

        ins.getUserInfo().setUserName(nickname);

    }
}
