/*
 * Feeds a list view with text rows from a list given to setDynamics, where each entry is a
 * Challenger whose available time becomes link text. It uses the same row layout as the other
 * community adapters: one empty or state row when there are no entries, one row per entry, and a
 * footer row after them when hasFooter is set. It takes a plain Context, so the inherited activity
 * stays null unless setActivity is called.
 */
package cn.telvebex.gamecommunity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.telvebex.gamecommunity.social.Challenger;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.List;

public final class DynamicListAdapter extends CommunityListAdapter {

  /**
   * Entries are cast to Challenger; null means no entries.
   */
  private List dynamics;

  public DynamicListAdapter(Context context) {
    super(context);
  }

  public final void setDynamics(List dynamics) {
    this.dynamics = dynamics;
  }

  public final int getCount() {
    int count = 0;
    if (dynamics != null) {
      count = dynamics.size();
    }
    // Zero entries still give one row for the empty or state view; e.g. 5 entries with hasFooter
    // give 6.
    if (count == 0) {
      count++;
    } else if (hasFooter) {
      count++;
    }
    return count;
  }

  public final Object getItem(int position) {
    Object ret = null;
    if (dynamics != null && position >= 0 && position < dynamics.size()) {
      ret = dynamics.get(position);
    }
    return ret;
  }

  /**
   * The id is the parsed challenger id, and -1 when the list is null, the position is out of range
   * or the id does not parse.
   */
  public final long getItemId(int position) {
    long ret = -1;
    if (dynamics != null && position >= 0 && position < dynamics.size()) {
      try {
        ret = Long.parseLong(((Challenger) dynamics.get(position)).getChallengerId());
      } catch (NumberFormatException e) {
        // do nothing
      }
    }
    return ret;
  }

  public final View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    // Without entries, empty and endReached choose between the empty-dynamic message and state
    // codes 5 and 3, as in the other adapters.
    if (dynamics == null || dynamics.size() == 0) {
      if (empty) {
        if (endReached) {
          view = CommunityUtils.createStateView(context, inflater, (byte) 5);
        } else {
          view = CommunityUtils.createEmptyView(context, inflater,
              ResourceIds.getStringId("gc_challenge_empty_dynamic"));
        }
      } else {
        view = CommunityUtils.createStateView(context, inflater, (byte) 3);
      }
    } else if (position < dynamics.size()) {
      Challenger challenge = (Challenger) dynamics.get(position);
      if (challenge == null) {
        view = CommunityUtils.createStateView(context, inflater, (byte) 1);
      } else {
        DynamicViewHolder holder;
        // A tagged convertView is reused with its DynamicViewHolder; any other is replaced by a
        // newly inflated and tagged row.
        if (convertView != null && convertView.getTag() != null) {
          holder = (DynamicViewHolder) convertView.getTag();
        } else {
          view = inflater.inflate(ResourceIds.getLayoutId("gc_list_item_challenge_dynamic"),
              null);
          holder = new DynamicViewHolder();
          holder.contentView = (TextView) view.findViewById(ResourceIds.getIdResId("gcTvContent"));
          view.setTag(holder);
        }
        holder.contentView.setText(
            CommunityUtils.buildPlainLinkText(context, challenge.getAvailableTime()));
      }
    } else {
      // Footer row: state code 5 once the end was reached, otherwise 4.
      if (endReached) {
        view = CommunityUtils.createStateView(context, inflater, (byte) 5);
      } else {
        view = CommunityUtils.createStateView(context, inflater, (byte) 4);
      }
    }
    return view;
  }
}
