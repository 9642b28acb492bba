/*
 * Feeds the nested list inside an expanded leaderboard row, showing only each child leaderboard's
 * title through a cached LeaderboardChildHolder. Like its sibling adapters, it reports at least
 * one row. An empty or null list therefore renders a single placeholder. That placeholder is an
 * empty-content message when the empty flag is set and endReached is not, and a numbered state
 * view otherwise.
 */
package cn.telvebex.gamecommunity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.telvebex.gamecommunity.social.Leaderboard;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.List;

public final class LeaderboardChildAdapter extends CommunityListAdapter {

  private List items3;

  public LeaderboardChildAdapter(Context c) {
    super(c);
  }

  public final void setItems(List items3) {
    this.items3 = items3;
  }

  @Override
  public final int getCount() {
    int count = 0;
    if (items3 != null) {
      count = items3.size();
    }
    // Zero rows become one so the placeholder has a slot.
    if (count == 0) {
      count = 1;
    }
    return count;
  }

  @Override
  public final Object getItem(int position) {
    Object object = null;
    if (items3 != null && position >= 0 && position < items3.size()) {
      object = items3.get(position);
    }
    return object;
  }

  @Override
  public final long getItemId(int position) {
    // The id is the leaderboard id string parsed as a long; a non-numeric id such as "abc" is
    // caught and leaves -1, as does an out-of-range position.
    long id = -1;
    if (items3 != null && position >= 0 && position < items3.size()) {
      try {
        id = Long.parseLong(((Leaderboard) items3.get(position)).getLeaderboardId());
      } catch (NumberFormatException e) {}
    }
    return id;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    View item;
    if (items3 == null || items3.size() == 0) {
      // With the empty flag set and endReached clear, the text of the gc_empty_content string is
      // shown instead of a numbered state view.
      if (empty) {
        if (endReached) {
          item = CommunityUtils.createStateView(context, inflater, (byte) 5);
        } else {
          item = CommunityUtils.createEmptyView(context, inflater, ResourceIds.getStringId("gc_empty_content"));
        }
      } else {
        item = CommunityUtils.createStateView(context, inflater, (byte) 3);
      }
    } else if (position < items3.size()) {
      Leaderboard leaderboard = (Leaderboard) items3.get(position);
      if (leaderboard == null) {
        item = CommunityUtils.createStateView(context, inflater, (byte) 1);
      } else {
        LeaderboardChildHolder holder;
        // Only absent or untagged views are inflated; tagged ones reuse their holder.
        if (convertView == null || convertView.getTag() == null) {
          convertView = inflater.inflate(ResourceIds.getLayoutId("gc_list_item_leaderboard_child"), null);
          holder = new LeaderboardChildHolder();
          holder.title = (TextView) convertView.findViewById(ResourceIds.getIdResId("gcTvTitle"));
          convertView.setTag(holder);
        } else {
          holder = (LeaderboardChildHolder) convertView.getTag();
        }
        holder.title.setText(leaderboard.getTitle());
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
