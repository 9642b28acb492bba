/*
 * Click handler for one popup grid cell. When the owning adapter's activity is a
 * CommunityActivity, it asks that activity to show the function keyed by the cell's ModuleItem.
 */
package cn.telvebex.gamecommunity.adapter;

import android.view.View;

import cn.telvebex.gamecommunity.activity.CommunityActivity;
import cn.telvebex.gamecommunity.social.ModuleItem;

final class GridClickListener implements View.OnClickListener {

    private final ModuleItem item;

    GridClickListener(PopupGridAdapter adapter, ModuleItem item) {
        this.owner = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // With any other activity type the click does nothing.
        if(owner.activity instanceof CommunityActivity) {
            ((CommunityActivity) owner.activity).showFunction(item.getKey());
        }
    }

    private final PopupGridAdapter owner;

}
