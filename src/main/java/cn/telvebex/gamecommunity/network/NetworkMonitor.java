/*
 * Reports on Wi-Fi and, between start and stop, listens for connectivity broadcasts. isAvailable
 * and getSignalLevel query the system services on each call, and onReceive has CommunityManager
 * reset its connection state. The started flag makes a repeated start or stop do nothing.
 */
package cn.telvebex.gamecommunity.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import cn.telvebex.gamecommunity.login.CommunityManager;

/**
 * Watches Wi-Fi: isAvailable when it is connected, getSignalLevel 0-4 (-1 when off). While
 * started, a connectivity change makes CommunityManager detect the network again.
 */
public final class NetworkMonitor extends BroadcastReceiver {

    private final Context context;
    private boolean started;

    public NetworkMonitor(Context context) {
        // Only the application context is kept, so the registered receiver is tied to the process
        // and not to a screen.
        this.context = context.getApplicationContext();
    }

    public boolean isAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    public int getSignalLevel() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifi == null || !wifi.isWifiEnabled()) {
            return -1;
        }
        // With 5 levels, calculateSignalLevel maps the RSSI to 0 through 4.
        return WifiManager.calculateSignalLevel(wifi.getConnectionInfo().getRssi(), 5);
    }

    public void start() {
        if (!started) {
            started = true;
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void stop() {
        // The flag keeps stop from unregistering a receiver that is not registered, which Android
        // rejects with IllegalArgumentException.
        if (started) {
            started = false;
            context.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        if (CommunityManager.getInstance() != null) {
            CommunityManager.getInstance().resetConnected();
        }
    }
}
