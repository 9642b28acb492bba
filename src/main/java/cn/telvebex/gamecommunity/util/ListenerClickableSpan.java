/*
 * A click span that passes a tap on marked text to a View.OnClickListener, handing it null instead
 * of the tapped widget.
 */
package cn.telvebex.gamecommunity.util;

import android.text.style.ClickableSpan;
import android.view.View;

final class ListenerClickableSpan extends ClickableSpan {

    private final View.OnClickListener listener;

    ListenerClickableSpan(View.OnClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onClick(View widget) {
        listener.onClick(null);
    }
}
