/*
 * Shows a banner ad with a close button above the game view and drives its visibility from
 * game-loop time. schedule arms a pending show, and update adds each delta to elapsed and posts a
 * request once the wait passes. Each request goes through Gdx.app.postRunnable to ShowRunnable,
 * then as a Message to AdHandler, which sets the views' visibility. CloseListener and hide share
 * elapsed and hidePending with update, and setAlignment re-lays the view through LayoutRunnable on
 * the UI thread.
 */
package cn.zaldelor.game.ads;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.Gdx;
import com.google.ads.AdView;

import java.io.IOException;
import java.io.InputStream;

public final class GoogleAdBanner implements AdController {
    private final int visibleState;
    private final int hiddenState;
    RelativeLayout container;
    AdView adView;
    ImageView closeButton;
    protected Handler handler;
    /**
     * Time summed by update since the last hide or close click; schedule does not reset it, so
     * waitTime counts from that point.
     */
    float elapsed;
    private boolean animate;
    boolean hidePending;
    private boolean showPending;
    private int showDelay;
    private int hideDelay;

    /**
     * Requires Gdx.app to be an AndroidApplication whose focused view sits in a RelativeLayout, or
     * the casts fail; the ad is added at the top, centered, and then hidden.
     */
    public GoogleAdBanner(String siteId) {
        visibleState = 1;
        hiddenState = 0;
        handler = new AdHandler(this);
        AndroidApplication application = (AndroidApplication) Gdx.app;
        container = (RelativeLayout) application.getCurrentFocus()
                .getParent();
        adView = new AdView(application, com.google.ads.f.a, siteId);
        com.google.ads.c adRequest = new com.google.ads.c();
        adView.a(adRequest);
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(adView, adParams);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeParams.addRule(RelativeLayout.RIGHT_OF, adView.getId());
        // If the close image cannot be opened, only the stack trace is printed; the button then
        // exists without image, listener or parent while the banner still builds.
        try {
            closeButton = new ImageView(application);
            InputStream is = application.getAssets().open(
                    "data/adclose.png");
            Drawable image = Drawable.createFromStream(is, "close");
            closeButton.setImageDrawable(image);
            closeButton.setOnClickListener(new CloseListener(this));
            adView.addView(closeButton, closeParams);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Starts hidden with elapsed at 0, so nothing appears until schedule or show arms a
        // request and update runs.
        hide();
    }

    /**
     * Posts through Gdx.app, then the handler applies the change, keeping view work off the game loop
     * thread.
     */
    private void postVisibility(boolean show, boolean animate) {
        Gdx.app.postRunnable(new ShowRunnable(this, show, animate));
    }

    final void hide() {
        postVisibility(false, false);
        elapsed = 0;
    }

    @Override
    public final void show() {
        // Shows on the first update that leaves elapsed above 0, with no close button and no
        // re-show after a close.
        schedule(false, 0, 0);
    }

    @Override
    public final void update(float delta) {
        elapsed += delta;
        // Example: with elapsed at 0, schedule(true, 3, 5) and updates of 1, the check 4 > 3 first
        // holds on the fourth update, so the ad and its close button appear then.
        if (showPending && elapsed > showDelay) {
            postVisibility(true, animate);
            showPending = false;
        } else if (hidePending && hideDelay != 0 && elapsed > hideDelay) {
            postVisibility(true, animate);
            hidePending = false;
        }
    }

    @Override
    public final void setAlignment(int alignment) {
        AndroidApplication application = (AndroidApplication) Gdx.app;
        application.runOnUiThread(new LayoutRunnable(this, alignment));
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void schedule(boolean animate, int waitTime, int duration) {
        showPending = true;
        this.animate = animate;
        showDelay = waitTime;
        hideDelay = duration;
        hidePending = false;
    }

    @Override
    public final void cancel() {
        hidePending = false;
        showPending = false;
        animate = false;
        hide();
    }

    @Override
    public final void dispose() {
        adView.a();
    }
}
