/*
 * Acts on the choice made in ShareCategoryDialog. Position 0 closes the dialog and opens
 * ShareCreateActivity, while position 1 closes it and opens a sina login form through a new
 * ShareLoginHelper. Positions follow the order of the dialog's labels and icons arrays.
 */
package cn.telvebex.gamecommunity.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.telvebex.gamecommunity.activity.ShareCreateActivity;

final class ShareCategoryClickListener implements AdapterView.OnItemClickListener {

    final ShareCategoryDialog categoryDialog;

    ShareCategoryClickListener(ShareCategoryDialog categoryDialog) {
        this.categoryDialog = categoryDialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0: {
                categoryDialog.dialog.dismiss();
                // TextUtils.isEmpty treats both a null and an empty gameId as no game, and then no
                // extras are sent; otherwise id, name and url are sent together.
                if (TextUtils.isEmpty(categoryDialog.gameId)) {
                    Intent intent = new Intent(categoryDialog.context, ShareCreateActivity.class);
                    categoryDialog.context.startActivity(intent);
                } else {
                    Intent intent = new Intent(categoryDialog.context, ShareCreateActivity.class);
                    intent.putExtra("gameId", categoryDialog.gameId);
                    intent.putExtra("gameName", categoryDialog.gameName);
                    intent.putExtra("gameUrl", categoryDialog.gameUrl);
                    categoryDialog.context.startActivity(intent);
                }
                break;
            }
            case 1: {
                categoryDialog.dialog.dismiss();
                // The helper is kept on the dialog, and gameId is passed to buildLoginView as the
                // share content.
                categoryDialog.shareLoginHelper = new ShareLoginHelper(categoryDialog.context);
                categoryDialog.shareLoginHelper.buildLoginView(categoryDialog.gameId);
                categoryDialog.shareLoginHelper.showLoginDialog(categoryDialog.context);
                break;
            }
            default:
                break;
        }
    }
}
