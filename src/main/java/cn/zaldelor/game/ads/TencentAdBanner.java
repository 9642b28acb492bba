/*
 * Follows the same timing logic as GoogleAdBanner for another banner SDK, except that
 * TencentAdHandler rebuilds the ad view on every show and discards it on every hide. update,
 * schedule, cancel and the close listener share elapsed and the pending flags as in
 * GoogleAdBanner. Requests still travel through Gdx.app.postRunnable and a Message. The layout
 * rules are read when a view is built, and animate is read when the close button is revealed.
 */
package cn.zaldelor.game.ads;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.Gdx;
import com.tencent.mobwin.AdView;

public final class TencentAdBanner implements AdController, com.tencent.mobwin.a_2 {
    private final int visibleState;
    private final int hiddenState;
    RelativeLayout container;
    AdView adView;
    ImageView closeButton;
    protected Handler handler;
    float elapsed;
    private boolean animate;
    boolean hidePending;
    private boolean showPending;
    private int showDelay;
    private int hideDelay;
    int firstRule;
    int secondRule;

    /**
     * Creates no views; the first ad appears only after a show request reaches the handler, placed
     * at the top and centered.
     */
    public TencentAdBanner() {
        visibleState = 1;
        hiddenState = 0;
        handler = new TencentAdHandler(this);
        firstRule = RelativeLayout.ALIGN_PARENT_TOP;
        secondRule = RelativeLayout.CENTER_HORIZONTAL;
    }

    private void postVisibility(boolean show, boolean animate) {
        Gdx.app.postRunnable(new TencentShowRunnable(this, show, animate));
    }

    /**
     * Re-reads the container from the focused view's parent on each call, so it follows whichever
     * layout is current; afterwards adView is null until the handler builds a new one.
     */
    final void detachAd() {
        container = (RelativeLayout) ((AndroidApplication) Gdx.app)
        .getCurrentFocus()
        .getParent();
        container.removeView(adView);
        if(adView != null) {
            adView.setVisibility(View.INVISIBLE);
        }
        adView = null;
    }

    final void hide() {
        postVisibility(false, false);
        elapsed = 0;
    }

    @Override
    public final void show() {
        schedule(false, 0, 0);
    }

    @Override
    public final void update(float delta) {
        elapsed += delta;
        if(showPending && elapsed > showDelay) {
            postVisibility(true, animate);
            showPending = false;
        } else if(hidePending && hideDelay != 0 && elapsed > hideDelay) {
            postVisibility(true, animate);
            hidePending = false;
        }
    }

    @Override
    public final void setAlignment(int alignment) {
        // Only stored; it takes effect the next time the handler builds a view, and a view already
        // on screen keeps its old placement.
        firstRule = alignment;
        secondRule = RelativeLayout.CENTER_HORIZONTAL;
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
    }

    // reveals the close button once the ad view reports back
    @Override
    public final void e() {
        if(animate) {
            if(closeButton != null) {
                closeButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
