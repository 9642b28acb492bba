/*
 * Ends the SMS registration started by RegisterClickListener2 on UserRegisterActivity. Every
 * outcome hides the progress indicator and re-enables the OK button. A sent message reports
 * success and closes the screen, while failure and timeout each show their own toast and leave the
 * screen open for another try.
 */
package cn.telvebex.gamecommunity.activity;

import android.content.Context;

import cn.telvebex.gamecommunity.sms.SmsSendCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class RegisterSmsCallback extends SmsSendCallback{

    final RegisterClickListener2 registerClick;



    RegisterSmsCallback(RegisterClickListener2 registerClickListener, Context context) {

        // The context passed to the superclass is the same activity that the listener holds.
        super(context);

        this.registerClick=registerClickListener;

    }




    @Override

    public final void onFailure(String resultCode, String exceptionMessage) {

        // Failure ignores resultCode and exceptionMessage and always shows a fixed text.
        registerClick.activity.hideProgress();

        registerClick.activity.okButton.setEnabled(true);

        CommunityUtils.showToast(registerClick.activity,ResourceIds.getStringId("gc_register_user_failure"));

    }



    @Override

    public final void onSent() {

        registerClick.activity.hideProgress();

        registerClick.activity.okButton.setEnabled(true);

        CommunityUtils.showToast(registerClick.activity, ResourceIds.getStringId("gc_register_user_ok"));

        registerClick.activity.finish();

    }



    @Override

    public final void onTimeout() {

        registerClick.activity.hideProgress();

        registerClick.activity.okButton.setEnabled(true);

        // Only the timeout path also resets the OK button's background to the mid button drawable.
        registerClick.activity.okButton.setBackgroundDrawable(ResourceIds.getDrawable("gc_bg_button_mid"));

        CommunityUtils.showToast(registerClick.activity,ResourceIds.getStringId("gc_register_user_time_out"));

    }

}
