/*
 * Static fields hold a shared context and handler set from outside. Each instance starts with the
 * activity's application context, which attach replaces with the activity itself. setup must run
 * before getTaskManager returns a queue. getUserId and isNetworkAvailable use whichever context
 * the instance holds at the time.
 */
package cn.telvebex.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import cn.telvebex.sdk.network.NetworkChangeReceiver;
import cn.telvebex.sdk.network.TaskManager;

/**
 * Base of the billing SDK's facade: the context and handler it runs with, its request queue and
 * the network receiver it registers.
 */
public abstract class SdkBase {

    private static Context appContext;
    private static Handler handler;

    protected Context context;
    protected NetworkChangeReceiver networkReceiver;
    private TaskManager taskManager;

    protected SdkBase(Activity activity) {
        // Holding the application context means the instance keeps no activity until attach is
        // called.
        this.context = activity.getApplicationContext();
    }

    public void attach(Activity activity) {
        this.context = activity;
    }

    public void setup() {
        // Each call makes a new queue and drops the old one. Its worker runs tasks only after the
        // queue's start is called.
        taskManager = new TaskManager();
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    public static Context getContext() {
        return appContext;
    }

    public static void setHandler(Handler h) {
        handler = h;
    }

    public static Handler getHandler() {
        return handler;
    }

    public String getUserId() {
        // Reads the device's ANDROID_ID setting through the current context.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public boolean isNetworkAvailable() {
        return SdkUtils.isNetworkConnected(context);
    }

    public TaskManager getTaskManager() {
        return taskManager;
    }
}
