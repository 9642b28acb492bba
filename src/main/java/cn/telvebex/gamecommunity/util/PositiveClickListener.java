/*
 * The positive-button adapter: a dialog click calls the wrapped View.OnClickListener with a null
 * View, and does nothing when no listener was given.
 */
package cn.telvebex.gamecommunity.util;

import android.content.DialogInterface;
import android.view.View;

final class PositiveClickListener
        implements DialogInterface.OnClickListener {

    private final View.OnClickListener listener;

    PositiveClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        if (listener != null) listener.onClick(null);
    }
}
