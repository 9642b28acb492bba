/*
 * Feeds a list view with rows built from a list of Challenger entries given to setChallenges. Each
 * entry row shows a category icon and text built from the entry's available time. getCount and
 * getView agree on three kinds of row: a single empty or state row when the list is null or empty,
 * one row per entry, and a trailing footer row when hasFooter is set. The flags empty, endReached
 * and hasFooter come from CommunityListAdapter.
 */
package cn.telvebex.gamecommunity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvebex.gamecommunity.activity.BaseActivity;
import cn.telvebex.gamecommunity.activity.CommunityActivity;
import cn.telvebex.gamecommunity.social.Category;
import cn.telvebex.gamecommunity.social.Challenger;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.List;

public final class ChallengeListAdapter extends CommunityListAdapter {

  /**
   * Raw list whose entries are cast to Challenger; a null list is treated like an empty one, and a
   * null entry gets a state row of its own.
   */
  private List challenges;

  public ChallengeListAdapter(BaseActivity activity) {
    super(activity);
  }

  public final void setChallenges(List challenges) {
    // Keeps the caller's list itself, so the view sees later changes to it only after
    // notifyDataSetChanged.
    this.challenges = challenges;
  }

  public final int getCount() {
    int count = 0;
    if (challenges != null) {
      count = challenges.size();
    }
    // An empty or missing list still reports one row, so getView can show the empty or state view;
    // e.g. 0 entries give 1, 10 entries with hasFooter give 11, and 10 without it give 10.
    if (count == 0) {
      count++;
    } else if (hasFooter) {
      count++;
    }
    return count;
  }

  public final Object getItem(int position) {
    Object ret = null;
    // Out-of-range positions, including the footer row, return null.
    if (challenges != null && position >= 0 && position < challenges.size()) {
      ret = challenges.get(position);
    }
    return ret;
  }

  public final long getItemId(int position) {
    long ret = -1;
    // A null list, an out-of-range position or an id that does not parse, such as "abc", leaves
    // the result at -1.
    if (challenges != null && position >= 0 && position < challenges.size()) {
      try {
        ret = Long.parseLong(((Challenger) challenges.get(position)).getChallengerId());
      } catch (NumberFormatException e) {
        // do nothing
      }
    }
    return ret;
  }

  public final View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    // With no entries the single row is the empty message when setEmpty(true) was called and
    // endReached is false, state code 5 when both are set, and state code 3 when empty is false.
    if (challenges == null || challenges.size() == 0) {
      if (empty) {
        if (endReached) {
          view = CommunityUtils.createStateView(context, inflater, (byte) 5);
        } else {
          view = CommunityUtils.createEmptyView(context, inflater,
              ResourceIds.getStringId("gc_challenge_empty_content"));
        }
      } else {
        view = CommunityUtils.createStateView(context, inflater, (byte) 3);
      }
    } else if (position < challenges.size()) {
      Challenger challenge = (Challenger) challenges.get(position);
      if (challenge == null) {
        view = CommunityUtils.createStateView(context, inflater, (byte) 1);
      } else {
        ChallengeViewHolder holder;
        // A convertView with a tag is taken to hold a ChallengeViewHolder and is reused; any other
        // convertView is replaced by a newly inflated row tagged with a new holder.
        if (convertView != null && convertView.getTag() != null) {
          holder = (ChallengeViewHolder) convertView.getTag();
        } else {
          view = inflater
              .inflate(ResourceIds.getLayoutId("gc_list_item_challenge_arena"), null);
          holder = new ChallengeViewHolder();
          holder.typeIcon = (ImageView) view.findViewById(ResourceIds.getIdResId("gcIvTypeIcon"));
          holder.titleView = (TextView) view.findViewById(ResourceIds.getIdResId("gcTvTitle"));
          holder.showImage = (ImageView) view.findViewById(ResourceIds.getIdResId("gcIvShow"));
          view.setTag(holder);
        }
        ImageView iv = holder.typeIcon;
        // The category comes from CommunityActivity.menuItemMap under "ChallengeType" plus the
        // people count, e.g. "ChallengeType2" for 2; when nothing matches, the icon view is left
        // as it was.
        Category type = (Category) CommunityActivity.menuItemMap
            .get("ChallengeType" + challenge.getPeopleNum());
        if (type != null) {
          // Stored icon bytes are decoded and shown at once; otherwise the category and this
          // adapter are handed to Category.loadIconForList.
          if (type.getIconBytes() != null) {
            iv.setImageBitmap(CommunityUtils.decodeBitmap(type.getIconBytes()));
          } else {
            Category.loadIconForList(context, this, type);
          }
        }
        holder.titleView.setText(
            CommunityUtils.buildPlainLinkText(context, challenge.getAvailableTime()));
      }
    } else {
      // Positions past the last entry are the footer row: state code 5 once setEndReached was
      // called, otherwise state code 4.
      if (endReached) {
        view = CommunityUtils.createStateView(context, inflater, (byte) 5);
      } else {
        view = CommunityUtils.createStateView(context, inflater, (byte) 4);
      }
    }
    return view;
  }
}
