/*
 * Handles the result of an SMS billing request; both outcomes mark the dialog's request finished
 * and release the order id. Success reports the billing index to the listener and then shows the
 * SMS receive timeout dialog. Failure only reports the failure: it neither retries nor finishes
 * the dialog.
 */
package cn.telvebex.gamebilling.dialog;

import cn.telvebex.gamebilling.request.BillingCallback;
import cn.telvebex.gamebilling.flow.BillingConfig;

final class SmsBillingCallback extends BillingCallback {

    final BillingDialog dialog;

    private final String orderId;

    SmsBillingCallback(BillingDialog dialog, String orderId) {
        this.dialog = dialog;
        this.orderId = orderId;
    }

    @Override
    public void onSuccess() {
        dialog.onRequestFinished(false);
        BillingConfig.releaseOrder(orderId);
        dialog.billingListener.onBillingSuccess(dialog.billingIndex);
        dialog.showSmsReceiveTimeoutDialog();
    }

    @Override
    public void onFailure(String reason) {
        dialog.onRequestFinished(false);
        BillingConfig.releaseOrder(orderId);
        dialog.billingListener.onBillingFail(dialog.billingIndex);
    }
}
