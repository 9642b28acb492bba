/*
 * Sends a single text message through SmsManager and reports back through the given callback. A
 * one-shot receiver listens for the sent broadcast that the PendingIntent fires. Both the receiver
 * and a send that throws go through shouldNotifyTimeout, so at most one of them reports an
 * outcome.
 */
package cn.telvebex.gamecommunity.sms;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.SmsManager;

import java.util.Timer;

/** Sends one text message and reports its outcome, or a timeout, to an SmsSendCallback. */
public final class SmsSender {

    private static final String ACTION_SENT = "cn.telvebex.gamecommunity.SMS_SENT";

    public static void send(final Context context, final String number, final String body,
            final SmsSendCallback callback, long timeoutMillis) {
        callback.timeoutMillis = timeoutMillis;
        final Context app = context.getApplicationContext();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The receiver unregisters on its first broadcast, so it handles only this send.
                app.unregisterReceiver(this);
                if (!callback.shouldNotifyTimeout()) {
                    return;
                }
                int code = getResultCode();
                if (code == Activity.RESULT_OK) {
                    callback.onSent();
                } else {
                    callback.onFailure(String.valueOf(code), "Send sms to [" + number + "] failed.");
                }
            }
        };
        // From API 33 the not-exported flag is passed, so only this app's broadcasts reach the
        // receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(receiver, new IntentFilter(ACTION_SENT), Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(receiver, new IntentFilter(ACTION_SENT));
        }
        // The intent is limited to this package and the PendingIntent is immutable, since newer
        // Android releases require a mutability flag.
        PendingIntent sent = PendingIntent.getBroadcast(app, 0,
                new Intent(ACTION_SENT).setPackage(app.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        callback.onStart();
        new Timer().schedule(new SmsTimeoutTask(callback), 100, 100);
        try {
            SmsManager.getDefault().sendTextMessage(number, null, body, sent, null);
        } catch (RuntimeException e) {
            // A synchronous failure, such as an empty number, reports code "-1" unless an outcome
            // was already delivered.
            if (callback.shouldNotifyTimeout()) {
                callback.onFailure("-1", String.valueOf(e.getMessage()));
            }
        }
    }
}
