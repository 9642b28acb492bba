/*
 * Turns visibility messages into view changes for a TencentAdBanner on the thread whose Looper the
 * handler was bound to. A message with what 0 detaches the current ad and hides the close button.
 * A message with what 1 discards the old view and builds a fresh AdView and close button inside
 * the focused view's RelativeLayout parent. arg1 is never read, and the new close button always
 * starts hidden.
 */
package cn.zaldelor.game.ads;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.Gdx;
import com.tencent.mobwin.AdView;

import java.io.IOException;
import java.io.InputStream;

final class TencentAdHandler extends Handler {
    final TencentAdBanner owner;

    TencentAdHandler(TencentAdBanner owner) {
        super();
        this.owner = owner;
    }

    /**
     * Case 0 hides closeButton only when an earlier show has already made it.
     */
    @Override
    public final void handleMessage(Message msg) {
        switch(msg.what) {
            case 0: {
                owner.detachAd();
                if (owner.closeButton != null) {
                    owner.closeButton.setVisibility(View.GONE);
                }
                break;
            }
            case 1: {
                // Detaching first keeps repeated show requests from stacking several ad views in
                // the container.
                owner.detachAd();
                AndroidApplication application = (AndroidApplication) Gdx.app;
                owner.container = (RelativeLayout) application.getCurrentFocus()
                .getParent();
                owner.adView = new AdView(application);
                owner.adView.a(owner);
                RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Uses the banner's stored rules: top and centered unless setAlignment changed
                // firstRule.
                adParams.addRule(owner.firstRule);
                adParams.addRule(owner.secondRule);
                owner.container.addView(owner.adView, adParams);
                
                // add close button
                RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                closeParams.addRule(RelativeLayout.RIGHT_OF, owner.adView.getId());
                // A missing close image only prints the stack trace; closeButton was already
                // assigned, so the setVisibility call below still has an object.
                try {
                    owner.closeButton = new ImageView(application);
                    InputStream is = application.getAssets().open(
                            "data/adclose.png");
                    Drawable image = Drawable.createFromStream(is, "close");
                    owner.closeButton.setImageDrawable(image);
                    owner.closeButton.setOnClickListener(new TencentCloseListener(owner));
                    owner.adView.addView(owner.closeButton, closeParams);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The button stays gone until the banner's e callback runs while animate is set.
                owner.closeButton.setVisibility(View.GONE);
            }
            default: {
                break;
            }
        }
    }
}
