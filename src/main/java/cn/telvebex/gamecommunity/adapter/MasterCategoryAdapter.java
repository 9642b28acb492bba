/*
 * Lists the available master ranking categories, showing each MasterType with an icon, a title and
 * a description through a cached MasterCategoryHolder. The icon comes from the Category stored in
 * CommunityActivity.menuItemMap under "MasterType" plus the category key. It is either decoded
 * from cached bytes or loaded through Category.loadIconForList. An empty or null list reports one
 * row, filled with a state view chosen by the inherited empty and endReached flags.
 */
package cn.telvebex.gamecommunity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvebex.gamecommunity.activity.CommunityActivity;
import cn.telvebex.gamecommunity.social.Category;
import cn.telvebex.gamecommunity.social.MasterType;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.List;

public final class MasterCategoryAdapter extends CommunityListAdapter {

  /**
   * MasterType entries, possibly null or empty.
   */
  private List items4;

  public MasterCategoryAdapter(Context c) {
    super(c);
  }

  public final void setItems(List items4) {
    this.items4 = items4;
  }

  @Override
  public final int getCount() {
    int count = 0;
    if (items4 != null) {
      count = items4.size();
    }
    // Zero rows become one so the placeholder view has a slot.
    if (count == 0) {
      count = 1;
    }
    return count;
  }

  @Override
  public final Object getItem(int position) {
    Object object = null;
    if (items4 != null && position >= 0 && position < items4.size()) {
      object = items4.get(position);
    }
    return object;
  }

  @Override
  public final long getItemId(int position) {
    long id = -1;
    if (items4 != null && position >= 0 && position < items4.size()) {
      try {
        // The id is the category's sequence number; out-of-range positions give -1.
        id = ((MasterType) items4.get(position)).getSequence();
      } catch (NumberFormatException e) {}
    }
    return id;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    View item;
    if (items4 == null || items4.size() == 0) {
      // With the empty flag set, state view 5 is shown once endReached is set and 2 before that;
      // with it clear, state view 3 is shown.
      if (empty) {
        if (endReached) {
          item = CommunityUtils.createStateView(context, inflater, (byte) 5);
        } else {
          item = CommunityUtils.createStateView(context, inflater, (byte) 2);
        }
      } else {
        item = CommunityUtils.createStateView(context, inflater, (byte) 3);
      }
    } else if (position < items4.size()) {
      MasterType category = (MasterType) items4.get(position);
      if (category == null) {
        item = CommunityUtils.createStateView(context, inflater, (byte) 1);
      } else {
        MasterCategoryHolder holder;
        // Missing or untagged views are inflated and get a new holder; tagged ones are reused.
        if (convertView == null || convertView.getTag() == null) {
          convertView = inflater.inflate(ResourceIds.getLayoutId("gc_list_item_master_category"), null);
          holder = new MasterCategoryHolder();
          holder.icon = (ImageView) convertView.findViewById(ResourceIds.getIdResId("gcIvCategoryIcon"));
          holder.title = (TextView) convertView.findViewById(ResourceIds.getIdResId("gcTvCategoryTitle"));
          holder.description = (TextView) convertView.findViewById(ResourceIds.getIdResId("gcTvCategoryDesc"));
          convertView.setTag(holder);
        } else {
          holder = (MasterCategoryHolder) convertView.getTag();
        }
        String key = category.getCategoryKey();
        ImageView ivIcon = holder.icon;
        // A category key of "A" looks up "MasterTypeA"; when nothing is stored there, the icon
        // view is left unchanged.
        Category catego = (Category) CommunityActivity.menuItemMap.get("MasterType" + key);
        if (catego != null) {
          if (catego.getIconBytes() != null) {
            ivIcon.setImageBitmap(CommunityUtils.decodeBitmap(catego.getIconBytes()));
          } else {
            // Without cached bytes, loading is delegated, with this adapter and the category
            // passed in.
            Category.loadIconForList(context, this, catego);
          }
        }
        holder.title.setText(category.getTitle());
        holder.description.setText(category.getDescription());
        item = convertView;
      }
    } else {
      // Positions beyond the list show state view 5 or 4, depending on endReached.
      if (endReached) {
        item = CommunityUtils.createStateView(context, inflater, (byte) 5);
      } else {
        item = CommunityUtils.createStateView(context, inflater, (byte) 4);
      }
    }
    return item;
  }
}
