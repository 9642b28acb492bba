/*
 * Feeds a ListView of leaderboard rows, each with a category icon, a title, a description and a
 * nested list of child leaderboards that can be expanded. The caller supplies rows with setItems.
 * getView binds each Leaderboard through a cached LeaderboardViewHolder and looks its icon up in
 * CommunityActivity.menuItemMap. It attaches a LeaderboardExpandListener, which flips the row's
 * selected flag, and a LeaderboardItemClickListener, which opens the score screen for a tapped
 * child. With no rows, a single state view is shown instead, chosen from the inherited empty and
 * endReached flags.
 */
package cn.telvebex.gamecommunity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.telvebex.gamecommunity.activity.CommunityActivity;
import cn.telvebex.gamecommunity.social.Category;
import cn.telvebex.gamecommunity.social.Leaderboard;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.List;

public final class LeaderboardAdapter extends CommunityListAdapter {

  /**
   * Raw list of Leaderboard objects; null and empty both lead to a single placeholder row.
   */
  private List items2;

  public LeaderboardAdapter(Context c) {
    super(c);
  }

  /**
   * Only swaps the reference; no change notification is sent here, so the list redraws only once
   * the adapter is notified.
   */
  public final void setItems(List items2) {
    this.items2 = items2;
  }

  @Override
  public final int getCount() {
    int count = 0;
    if (items2 != null) {
      count = items2.size();
    }
    // Never reports fewer than one row, so getView has a slot for a state view; a null list gives
    // 0, which becomes 1.
    if (count == 0) {
      count = 1;
    }
    return count;
  }

  @Override
  public final Object getItem(int position) {
    Object object = null;
    if (items2 != null && position >= 0 && position < items2.size()) {
      object = items2.get(position);
    }
    return object;
  }

  @Override
  public final long getItemId(int position) {
    // Gives -1 when the position is outside the list; otherwise the id is the row's leaderboard
    // type, so rows of the same type share an id.
    long id = -1;
    if (items2 != null && position >= 0 && position < items2.size()) {
      try {
        id = ((Leaderboard) items2.get(position)).getType();
      } catch (NumberFormatException nfe) {}
    }
    return id;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    View item;
    // Placeholder branch: with the empty flag set, state view 5 is shown once endReached is set
    // and 2 before that; with it clear, state view 3 is shown.
    if (items2 == null || items2.size() == 0) {
      if (empty) {
        if (endReached) {
          item = CommunityUtils.createStateView(context, inflater, (byte) 5);
        } else {
          item = CommunityUtils.createStateView(context, inflater, (byte) 2);
        }
      } else {
        item = CommunityUtils.createStateView(context, inflater, (byte) 3);
      }
    } else if (position < items2.size()) {
      Leaderboard leaderboard = (Leaderboard) items2.get(position);
      if (leaderboard == null) {
        // A null entry gets its own state view instead of a bound row.
        item = CommunityUtils.createStateView(context, inflater, (byte) 1);
      } else {
        LeaderboardViewHolder holder;
        // A view without a holder tag is inflated afresh, so the findViewById lookups run once per
        // inflated row and recycled rows reuse the holder.
        if (convertView == null || convertView.getTag() == null) {
          convertView = inflater.inflate(ResourceIds.getLayoutId("gc_list_item_leaderboard"), null);
          holder = new LeaderboardViewHolder();
          holder.icon = (ImageView) convertView.findViewById(ResourceIds.getIdResId("gcIvCategoryIcon"));
          holder.title = (TextView) convertView.findViewById(ResourceIds.getIdResId("gcTvCategoryTitle"));
          holder.description = (TextView) convertView.findViewById(ResourceIds.getIdResId("gcTvCategoryDesc"));
          holder.arrow = (ImageView) convertView.findViewById(ResourceIds.getIdResId("gcIvShow"));
          holder.itemsLayout = (LinearLayout) convertView.findViewById(ResourceIds.getIdResId("gcLnlItems"));
          holder.itemsList = (ListView) convertView.findViewById(ResourceIds.getIdResId("gcLvItems"));
          convertView.setTag(holder);
        } else {
          holder = (LeaderboardViewHolder) convertView.getTag();
        }
        ImageView ivIcon = holder.icon;
        // The lookup key is "LeaderboardType" plus the type number, so type 3 looks up
        // "LeaderboardType3"; with no entry the icon view is left unchanged.
        Category category = (Category) CommunityActivity.menuItemMap.get("LeaderboardType" + leaderboard.getType());
        if (category != null) {
          if (category.getIconBytes() != null) {
            ivIcon.setImageBitmap(CommunityUtils.decodeBitmap(category.getIconBytes()));
          } else {
            // No icon bytes yet, so loading is handed to Category.loadIconForList together with
            // this adapter and the category.
            Category.loadIconForList(context, this, category);
          }
        }
        holder.title.setText(leaderboard.getTitle());
        holder.description.setText(leaderboard.getDescription());
        // The nested list is visible only while the row is selected; LeaderboardExpandListener
        // toggles that flag.
        holder.itemsLayout.setVisibility(leaderboard.isSelected() ? View.VISIBLE : View.GONE);
        // A leaf node value of 0 shows a right arrow, and the expand listener ignores taps on such
        // rows; otherwise the arrow points up when expanded and down when collapsed.
        if (leaderboard.getLeafNode() == 0) {
          holder.arrow.setBackgroundDrawable(ResourceIds.getDrawable("gc_icon_arrow_right"));
        } else if (leaderboard.isSelected()) {
          holder.arrow.setBackgroundDrawable(ResourceIds.getDrawable("gc_icon_arrow_up"));
        } else {
          holder.arrow.setBackgroundDrawable(ResourceIds.getDrawable("gc_icon_arrow_down"));
        }
        // A new listener on every bind ties the tap to the leaderboard now shown in this recycled
        // row.
        holder.arrow.setOnClickListener(new LeaderboardExpandListener(this, leaderboard));
        holder.itemsList.setAdapter(leaderboard.getDetail());
        // The nested list's height is set from its children after its adapter is attached, so all
        // child rows fit inside the parent row.
        CommunityUtils.setListViewHeightBasedOnChildren(holder.itemsList);
        holder.itemsList.setOnItemClickListener(new LeaderboardItemClickListener(this));
        item = convertView;
      }
    } else {
      // Positions past the end of a non-empty list get state view 5 when endReached is set and 4
      // otherwise.
      if (endReached) {
        item = CommunityUtils.createStateView(context, inflater, (byte) 5);
      } else {
        item = CommunityUtils.createStateView(context, inflater, (byte) 4);
      }
    }
    return item;
  }
}
