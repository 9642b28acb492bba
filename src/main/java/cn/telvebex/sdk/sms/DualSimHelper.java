package cn.telvebex.sdk.sms;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import cn.telvebex.sdk.util.SdkBase;
import java.util.List;

/** Reads the subscriber id (IMSI) of the SIM in a given slot. */
public final class DualSimHelper {

    private DualSimHelper() {
    }

    /** The IMSI of the SIM in that slot, or null when there is none or it may not be read. */
    public static String getSubscriberId(int simSlot) {
        Context context = SdkBase.getContext();
        // createForSubscriptionId needs API 24, so older devices always get null.
        if (context == null || Build.VERSION.SDK_INT < 24) return null;
        try {
            SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            List<SubscriptionInfo> subs = sm == null ? null : sm.getActiveSubscriptionInfoList();
            if (subs == null) return null;
            for (SubscriptionInfo sub : subs) {
                // The slot index here is zero-based.
                if (sub.getSimSlotIndex() == simSlot) {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    return tm.createForSubscriptionId(sub.getSubscriptionId()).getSubscriberId();
                }
            }
        } catch (RuntimeException ex) {
            return null;
        }
        return null;
    }
}
