/*
 * Animates a "handling" label on the dialog's verify-code button with one to three trailing
 * points, ticking every second over a four-second countdown. Because onFinish restarts the
 * countdown, the animation repeats until something cancels the timer.
 */
package cn.telvebex.gamebilling.dialog;

import android.os.CountDownTimer;

import cn.telvebex.sdk.util.ResUtils;

final class HandlingTimer extends CountDownTimer {

    final BillingDialog dialog;

    HandlingTimer(BillingDialog dialog) {
        super(4 * 1000, 1000);
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        // Restarting here turns the one-shot CountDownTimer into an endless loop.
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        String handling = ResUtils.getString("gc_billing_dialog_handling");
        StringBuilder bf = new StringBuilder();
        // one, two or three points depending on the remaining second
        if (millisUntilFinished > 3000 && millisUntilFinished <= 4000) {
            // Trailing spaces pad the shorter forms: two spaces after one point, one space after
            // two points. For example, a tick with 3500 ms left shows one point and two spaces.
            bf.append(handling).append(ResUtils.getString("gc_billing_dialog_point")).append("  ");
        } else if (millisUntilFinished > 2000 && millisUntilFinished <= 3000) {
            bf.append(handling).append(ResUtils.getString("gc_billing_dialog_point")).append(ResUtils.getString("gc_billing_dialog_point")).append(" ");
        } else {
            bf.append(handling).append(ResUtils.getString("gc_billing_dialog_point")).append(ResUtils.getString("gc_billing_dialog_point")).append(ResUtils.getString("gc_billing_dialog_point"));
        }
        dialog.verifyCodeButton.setText(bf.toString());
    }
}
