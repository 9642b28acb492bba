/*
 * Starts SMS registration on UserRegisterActivity. When a SIM is ready it shows progress, disables
 * the OK button and sends a version-tagged auto-login text to a fixed number through SmsSender;
 * RegisterSmsCallback re-enables the button when the send ends.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.View;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.sms.SmsSender;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

final class RegisterClickListener2 implements View.OnClickListener {

    final UserRegisterActivity activity;



    RegisterClickListener2(UserRegisterActivity userRegisterActivity) {

        this.activity=userRegisterActivity;

    }



    @Override

    public final void onClick(View arg0){

        if (CommunityUtils.isSimReady(activity)) {

            activity.showProgress(ResourceIds.getStringId("gc_processing"));

            // Keeps the button disabled so a second send cannot start while one is pending.
            activity.okButton.setEnabled(false);

            String version=CommunityManager.getInstance().getVersion();

            // The message body is the community version joined to "|smsAutoLogin" by a pipe.
            SmsSender.send(activity,"1065000000",version+"|smsAutoLogin",

                    new RegisterSmsCallback(this, activity), 15 * 1000);

        } else {

            CommunityUtils.showToast(activity, ResourceIds.getStringId("gc_error_no_sim_card"));

        }

    }

}
