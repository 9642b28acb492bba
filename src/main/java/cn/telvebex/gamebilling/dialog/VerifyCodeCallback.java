/*
 * Handles the result of fetching a verification code. Success sets the dialog's viewState to -3
 * and rebuilds its content for the current orientation. Failure shows a toast and logs the reason.
 * It then turns the verify-code button back into an enabled green "get again" button.
 */
package cn.telvebex.gamebilling.dialog;

import cn.telvebex.gamebilling.request.BillingCallback;
import cn.telvebex.sdk.util.ResUtils;
import cn.telvebex.sdk.util.SdkUtils;

final class VerifyCodeCallback extends BillingCallback {

    final BillingDialog dialog;

    VerifyCodeCallback(BillingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        // Passes true, whereas the billing callbacks pass false.
        dialog.onRequestFinished(true);
        dialog.viewState = -3;
        dialog.setContentView(dialog.landscape ? dialog.createLandscapeView() : dialog.createPortraitView());
    }

    @Override
    public void onFailure(String reason) {
        dialog.onRequestFinished(true);
        SdkUtils.showToast(dialog.context, ResUtils.getStringId("gc_billing_fail_vericode"));
        SdkUtils.log("BillingDialog", "Fetch verifycode fail and reason:" + reason);
        // Restores the same button text, enabled state and background that
        // VerifyCodeTimer.onFinish sets.
        dialog.verifyCodeButton.setText(ResUtils.getString("gc_billing_dialog_getverifycode_again"));
        dialog.verifyCodeButton.setEnabled(true);
        dialog.verifyCodeButton.setBackgroundResource(ResUtils.getDrawableId("gc_billing_green_selector"));
    }
}
