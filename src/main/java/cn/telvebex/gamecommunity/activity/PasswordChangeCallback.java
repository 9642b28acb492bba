/*
 * Reports the result of a password change started by PasswordChangeClickListener on
 * UserPwdSettingActivity. Both outcomes hide the progress indicator. Failure shows the error text
 * and success shows a fixed confirmation; in both cases the screen stays open with its fields as
 * typed.
 */
package cn.telvebex.gamecommunity.activity;

import cn.telvebex.gamecommunity.social.AccountUpdateCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class PasswordChangeCallback extends AccountUpdateCallback{

    final PasswordChangeClickListener passwordChangeClick;



    PasswordChangeCallback(PasswordChangeClickListener passwordChangeClickListener) {

        super();

        this.passwordChangeClick=passwordChangeClickListener;

    }


    @Override

    public final void onFailure(String exceptionMessage) {

        passwordChangeClick.activity.hideProgress();

        CommunityUtils.showToastText(passwordChangeClick.activity,exceptionMessage);



    }




    @Override

    public final void onSuccess() {

        passwordChangeClick.activity.hideProgress();

        CommunityUtils.showToast(passwordChangeClick.activity, ResourceIds.getStringId("gc_profile_update_pwd_ok"));

    }



}
