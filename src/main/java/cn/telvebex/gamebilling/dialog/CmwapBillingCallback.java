/*
 * Handles the result of a CMWAP billing request for a BillingDialog. Either outcome first marks
 * the dialog's request finished and releases the order id in BillingConfig. On success it ends
 * billing and reports the billing index to the listener. On failure it retries through
 * doSmsOrMwapBilling with the same url, extra parameters and order id, until the dialog's
 * retryCount reaches 3.
 */
package cn.telvebex.gamebilling.dialog;

import cn.telvebex.gamebilling.request.BillingCallback;
import cn.telvebex.gamebilling.flow.BillingConfig;
import cn.telvebex.sdk.util.SdkUtils;

final class CmwapBillingCallback extends BillingCallback {

    final BillingDialog dialog;

    private final String url;

    private final String orderId;
    private final String extraParams;

    CmwapBillingCallback(BillingDialog dialog, String orderId, String url, String extraParams) {
        this.dialog = dialog;
        this.orderId = orderId;
        this.url = url;
        this.extraParams = extraParams;
    }

    @Override
    public void onSuccess() {
        dialog.onRequestFinished(false);
        // The dialog is finished before the listener hears of success.
        dialog.finishBilling();
        BillingConfig.releaseOrder(orderId);
        dialog.billingListener.onBillingSuccess(dialog.billingIndex);
    }

    @Override
    public void onFailure(String reason) {
        dialog.onRequestFinished(false);
        SdkUtils.log("BillingDialog", "CMWAP billing fail and reason:" + reason);
        BillingConfig.releaseOrder(orderId);
        // give up after three attempts, otherwise try again
        if (dialog.retryCount >= 3) {
            // On the final failure the listener is told before the dialog is finished, which is
            // the reverse of the success order.
            dialog.billingListener.onBillingFail(dialog.billingIndex);
            dialog.finishBilling();
        } else {
            dialog.doSmsOrMwapBilling(url, extraParams, orderId);
        }
    }
}
