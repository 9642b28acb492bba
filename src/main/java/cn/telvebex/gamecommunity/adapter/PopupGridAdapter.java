/*
 * Grid adapter for the popup menu of ModuleItem cells, each showing a name and an icon. Icons come
 * from the Category stored in CommunityActivity.menuItemMap under the item's key. Bytes not yet
 * loaded show the open icon and start a fetch that reports back to this adapter. Each bound cell
 * gets a GridTouchListener for the pressed highlight and a GridClickListener that passes the
 * item's key to CommunityActivity.showFunction.
 */
package cn.telvebex.gamecommunity.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvebex.gamecommunity.activity.BaseActivity;
import cn.telvebex.gamecommunity.activity.CommunityActivity;
import cn.telvebex.gamecommunity.social.Category;
import cn.telvebex.gamecommunity.social.ModuleItem;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.Constants;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.Iterator;
import java.util.List;

public final class PopupGridAdapter extends CommunityListAdapter {

    private List popupItems;

    /**
     * Takes a BaseActivity, which GridClickListener later checks for being a CommunityActivity.
     */
    public PopupGridAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public final void onChallengeTypeEvent(Category category) {
        // The Category's icon bytes are copied into the first item whose key matches. Later items
        // with the same key are not updated because of the break. Nothing is done without bytes or
        // items.
        if(category != null && category.getIconBytes() != null && popupItems != null && !popupItems.isEmpty()) {
            for(Iterator iter = popupItems.iterator(); iter.hasNext(); ) {
                ModuleItem item = (ModuleItem) iter.next();
                if(item != null && category.getKey().equals(item.getKey())) {
                    item.setImageBytes(category.getIconBytes());
                    break;
                }
            }
        }
    }

    public final void setPopupItems(List popupItems) {
        this.popupItems = popupItems;
    }

    @Override
    public final int getCount() {
        // Unlike the list adapters, there is no empty or footer row, so a null or empty list shows
        // no cells.
        return popupItems != null ? popupItems.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return popupItems != null && position >= 0 && position < popupItems.size() ? popupItems.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        // The item id is the position itself, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Indexes the list directly, so it relies on popupItems being non-null for any position
        // that getCount reported.
        ModuleItem item = (ModuleItem) popupItems.get(position);
        View row;
        PopupViewHolder holder;
        if(convertView == null || convertView.getTag() == null) {
            row = inflater.inflate(ResourceIds.getLayoutId("gc_popup_content_gridview"), null);
            holder = new PopupViewHolder();
            holder.iconImage = (ImageView) row.findViewById(ResourceIds.getIdResId("gcIvPopIcon"));
            holder.contentText = (TextView) row.findViewById(ResourceIds.getIdResId("gcTvContent"));
            row.setTag(holder);
        }else {
            row = convertView;
            holder = (PopupViewHolder) convertView.getTag();
        }
        holder.contentText.setText(item.getName());
        ImageView imageView = holder.iconImage;
        Category c = (Category) CommunityActivity.menuItemMap.get(item.getKey());
        // If there is no category for the key, a recycled cell keeps its previous icon.
        if(c != null) {
            if(c.getIconBytes() != null) {
                imageView.setImageBitmap(CommunityUtils.decodeBitmap(c.getIconBytes()));
            }else {
                imageView.setImageResource(Constants.openIconRes);
                Category.loadIconForList(context, PopupGridAdapter.this, c);
            }
        }
        // The background is reset so a recycled cell does not keep the highlight left by
        // GridTouchListener.
        row.setBackgroundColor(Color.TRANSPARENT);
        // The touch listener returns true for every event, so clicks reach GridClickListener only
        // through its performClick on release.
        row.setOnTouchListener(new GridTouchListener(PopupGridAdapter.this));
        row.setOnClickListener(new GridClickListener(PopupGridAdapter.this, item));
        return row;
    }

}
