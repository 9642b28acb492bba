package cn.zaldelor.game.ads;

import android.os.Message;

/**
 * Carries a TencentAdBanner visibility request to its handler as a Message, with what 1 to build
 * and show a view or 0 to detach it; arg1 holds the animated flag, but TencentAdHandler does not
 * read it.
 */
final class TencentShowRunnable implements Runnable {
    final TencentAdBanner owner;
    private final boolean animated;
    private final boolean show;

    TencentShowRunnable(TencentAdBanner owner, boolean show, boolean animated) {
        super();
        this.owner = owner;
        this.show = show;
        this.animated = animated;
    }

    @Override
    public final void run() {
        Message msg = new Message();
        msg.what = show ? 1 : 0;
        msg.arg1 = animated ? 1 : 0;
        owner.handler.sendMessage(msg);
    }
}
