/*
 * Opens SystemHelpActivity from the title bar popup menu. The popup window is dismissed first if
 * it is showing, so it does not remain over the help screen.
 */
package cn.telvebex.gamecommunity.view;

import android.content.Intent;
import android.view.View;

import cn.telvebex.gamecommunity.activity.SystemHelpActivity;

final class HelpClickListener implements View.OnClickListener {

    final TitleBarPopupMenu popup;

    HelpClickListener(TitleBarPopupMenu popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        if (popup.popupWindow.isShowing())
            popup.popupWindow.dismiss();
        popup.context.startActivity(new Intent(popup.context, SystemHelpActivity.class));
    }

}
