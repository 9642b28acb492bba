package cn.telvebex.gamecommunity.sms;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Outcome of one SmsSender.send: onStart when it goes out, then exactly one of onSent,
 * onFailure(result code, message) or onTimeout. Every hook is a no-op unless overridden.
 */
public abstract class SmsSendCallback {

    /**
     * Set once, under the lock in shouldNotifyTimeout, so the result and the timeout are never
     * both reported.
     */
    boolean finished;
    /**
     * Set by SmsSender.send on every call.
     */
    long timeoutMillis;
    final Handler handler;
    protected final Context context;

    public SmsSendCallback(Context context) {
        this.context = context;
        // Bound to the main looper whichever thread builds the callback.
        handler = new Handler(Looper.getMainLooper());
    }

    /** True once, for whichever of result and timeout comes first. */
    synchronized boolean shouldNotifyTimeout() {
        if (finished) {
            return false;
        }
        finished = true;
        return true;
    }

    public void onStart() {
    }

    public void onSent() {
    }

    public void onFailure(String resultCode, String message) {
    }

    public void onTimeout() {
    }
}
