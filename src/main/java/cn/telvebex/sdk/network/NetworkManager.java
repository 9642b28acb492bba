package cn.telvebex.sdk.network;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import cn.telvebex.sdk.util.SdkUtils;

/**
 * Moves the device to the CMWAP access point for the order-relationship check, and back. An app
 * cannot change the access point itself, so the user is sent to the access point settings.
 */
public final class NetworkManager {

    /**
     * Records a pending switch so that restoreNetwork acts once per switch.
     */
    private static boolean switched;

    private NetworkManager() {
    }

    public static void switchNetwork(Context context) {
        SdkUtils.log("Network", "Switch to the CMWAP access point.");
        // This is set before the settings screen opens, so it stays true even when none can be
        // shown.
        switched = true;
        Intent intent = new Intent(Settings.ACTION_APN_SETTINGS);
        // NEW_TASK is needed when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception ex) {
            SdkUtils.log("Network", "No access point settings: " + ex, true);
        }
    }

    /** Ends a switch made by switchNetwork; the url is the server the check was made against. */
    public static void restoreNetwork(String url) {
        if (!switched) return;
        switched = false;
        // Restoring only clears the flag and logs; the access point is left as the user set it.
        SdkUtils.log("Network", "Restore the network after checking " + url);
    }
}
