/*
 * Game-thread step of GoogleAdBanner's visibility path: puts show into what (1 to show, 0 to hide)
 * and the animated flag into arg1, which AdHandler uses for the close button.
 */
package cn.zaldelor.game.ads;

import android.os.Message;

final class ShowRunnable implements Runnable {
    final GoogleAdBanner owner;
    private final boolean animated;
    private final boolean show;

    ShowRunnable(GoogleAdBanner owner, boolean show, boolean animated) {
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
