// Stand-in for the old AdMob banner view (com.google.ads.AdView), which can't be had: a plain view
// that shows a grey "Ad" strip in place of an ad, and fetches nothing.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdView extends RelativeLayout {
    private final TextView banner;

    public AdView(Activity activity, f size, String adUnitId) {
        super(activity);
        setId(0x7f0a0001);
        banner = new TextView(activity);
        banner.setText("Ad");
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.DKGRAY);
        banner.setMinimumWidth(size.width);
        banner.setMinimumHeight(size.height);
    }

    /** loadAd: shows the plain banner. */
    public void a(c request) {
        if (banner.getParent() == null) {
            addView(banner);
        }
    }

    /** destroy: takes the banner away. */
    public void a() {
        removeAllViews();
    }
}
