package cn.telvebex.gamebilling.dialog;

import android.app.Activity;

import cn.telvebex.gamebilling.flow.BillingConfig;
import cn.telvebex.sdk.util.SdkUtils;

/**
 * Run at start-up when no scale is set yet: sets the scale of the billing dialog's images from
 * the screen's density.
 */
public final class ActivationTask {

    private final Activity activity;

    public ActivationTask(Activity activity) {
        this.activity = activity;
    }

    public void activate(String sdkVersion) {
        SdkUtils.log("GameBilling", "Activate billing SDK " + sdkVersion);
        BillingConfig.setScale(activity.getResources().getDisplayMetrics().density);
    }
}
