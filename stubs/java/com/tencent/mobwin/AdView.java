// Stand-in for the MobWIN banner view (com.tencent.mobwin.AdView), which can't be had: a plain view
// that shows a grey "Ad" strip in place of an ad, fetches nothing, and tells its listener once shown (on the next loop, as a fetched ad would).
package com.tencent.mobwin;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdView extends RelativeLayout {
    private a_2 listener;

    public AdView(Context context) {
        super(context);
        setId(0x7f0a0002);
        TextView banner = new TextView(context);
        banner.setText("Ad");
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.DKGRAY);
        banner.setMinimumWidth(320);
        banner.setMinimumHeight(50);
        addView(banner);
    }

    /** Sets the listener told when the banner is on screen. */
    public void a(a_2 listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            post(listener::e); // later, as an ad arrives, once the banner's close button is in place
        }
    }
}
