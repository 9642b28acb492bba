package cn.telvebex.gamecommunity.network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the CMWAP/CMNET access-point switch (apps cannot change the APN): connect(apn)
 * reports whether the mobile network is up on an access point whose name holds apn ("wap" or
 * "internet"/"net").
 */
public final class WapConnector {

    private final Activity activity;

    public WapConnector(Activity activity) {
        this.activity = activity;
    }

    public boolean connect(String apn) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (info == null || !info.isConnected()) {
            return false;
        }
        // valueOf turns a null extra info into "null", which holds no "wap" and counts as a net
        // access point.
        String extra = String.valueOf(info.getExtraInfo()).toLowerCase();
        // Any apn other than "wap" asks for an access point whose name holds no "wap"; "cmwap"
        // counts as wap.
        return "wap".equals(apn) ? extra.contains("wap") : !extra.contains("wap");
    }

    public void disconnect() {
    }
}
