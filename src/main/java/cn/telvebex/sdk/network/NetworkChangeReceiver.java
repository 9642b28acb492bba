package cn.telvebex.sdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import cn.telvebex.sdk.util.SdkUtils;

/** Told of each connectivity change while the billing SDK runs; it logs the new state. */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // This only logs. It reports false when no network is active.
        SdkUtils.log("Network", "Network changed, connected=" + SdkUtils.isNetworkConnected(context));
    }
}
