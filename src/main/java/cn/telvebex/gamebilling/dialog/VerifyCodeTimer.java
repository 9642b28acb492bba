/*
 * Counts down sixty seconds after a verification code is requested. On each tick it disables the
 * dialog's verify-code button and shows the remaining seconds on it. When the countdown ends, the
 * button is enabled again with the "get again" label and a green background.
 */
package cn.telvebex.gamebilling.dialog;

import android.os.CountDownTimer;

import cn.telvebex.sdk.util.ResUtils;
import cn.telvebex.sdk.util.SdkUtils;

final class VerifyCodeTimer extends CountDownTimer {

    final BillingDialog dialog;

    VerifyCodeTimer(BillingDialog dialog) {
        super(60 * 1000, 1000);
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        dialog.verifyCodeButton.setText(ResUtils.getString("gc_billing_dialog_getverifycode_again"));
        dialog.verifyCodeButton.setEnabled(true);
        dialog.verifyCodeButton.setBackgroundResource(ResUtils.getDrawableId("gc_billing_green_selector"));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        String getting = ResUtils.getString("gc_billing_dialog_getting_verifycode");
        // Seconds are truncated, so 59999 ms left shows 59 and 999 ms left shows 0.
        String bf = SdkUtils.format(getting, new String[] { Long.valueOf(millisUntilFinished / 1000).toString() });
        dialog.verifyCodeButton.setText(bf);
        dialog.verifyCodeButton.setEnabled(false);
        dialog.verifyCodeButton.setBackgroundResource(ResUtils.getDrawableId("gc_billing_unenabled"));
    }
}
