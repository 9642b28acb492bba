// Stand-in for the Kuguo push/offer SDK (com.kuguo.ad.a_2), which can't be had: it shows no offers
// and only logs the calls.
package com.kuguo.ad;

import android.content.Context;
import android.util.Log;

public final class a_2 {
    private a_2() {
    }

    public static void a() {
        Log.i("Kuguo", "stand-in: start");
    }

    public static void a(Context context, String pubId) {
        Log.i("Kuguo", "stand-in: init " + pubId);
    }

    public static void a(Context context) {
        Log.i("Kuguo", "stand-in: show offers (none)");
    }
}
