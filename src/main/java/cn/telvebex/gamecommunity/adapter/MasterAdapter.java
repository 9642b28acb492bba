/*
 * Lists user profiles for a ranking chosen by masterType, binding each UserInfo's avatar, name,
 * level, title, game title and played game through a cached MasterHolder. The masterType string
 * decides which of the data text and the medal layout are visible, so setMasterType must be called
 * before rows are drawn. An empty or null list produces a single placeholder row. Depending on the
 * inherited empty and endReached flags, it is either an empty-content message or a numbered state
 * view.
 */
package cn.telvebex.gamecommunity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.List;

public final class MasterAdapter extends CommunityListAdapter {

  /**
   * Compared against four fixed strings in getView; any other value, null included, leaves the two
   * optional views as the layout or the recycled row had them.
   */
  private String masterType;

  /**
   * UserInfo rows; a null entry renders as a state view.
   */
  private List items5;

  public MasterAdapter(Context c) {
    super(c);
  }

  public final void setMasterType(String masterType) {
    this.masterType = masterType;
  }

  public final void setItems(List items5) {
    this.items5 = items5;
  }

  @Override
  public final int getCount() {
    int count = 0;
    if (items5 != null) {
      count = items5.size();
    }
    // At least one row is reported so the placeholder can appear.
    if (count == 0) {
      count = 1;
    }
    return count;
  }

  @Override
  public final Object getItem(int position) {
    Object object = null;
    if (items5 != null && position >= 0 && position < items5.size()) {
      object = items5.get(position);
    }
    return object;
  }

  @Override
  public final long getItemId(int position) {
    // Uses the user's sequence number as the id, or -1 for a position outside the list.
    long id = -1;
    if (items5 != null && position >= 0 && position < items5.size()) {
      try {
        id = ((UserInfo) items5.get(position)).getSequence();
      } catch (NumberFormatException e) {}
    }
    return id;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    View item;
    if (items5 == null || items5.size() == 0) {
      if (empty) {
        if (endReached) {
          item = CommunityUtils.createStateView(context, inflater, (byte) 5);
        } else {
          // With the empty flag set and endReached clear, the gc_master_empty_content message is
          // shown.
          item = CommunityUtils.createEmptyView(context, inflater, ResourceIds.getStringId("gc_master_empty_content"));
        }
      } else {
        item = CommunityUtils.createStateView(context, inflater, (byte) 3);
      }
    } else if (position < items5.size()) {
      UserInfo info = (UserInfo) items5.get(position);
      if (info == null) {
        item = CommunityUtils.createStateView(context, inflater, (byte) 1);
      } else {
        MasterHolder holder;
        if (convertView == null || convertView.getTag() == null) {
          convertView = inflater.inflate(ResourceIds.getLayoutId("gc_list_item_master"), null);
          holder = new MasterHolder();
          holder.icon = (ImageView) convertView.findViewById(ResourceIds.getIdResId("gcIvUserIcon"));
          holder.name = (TextView) convertView.findViewById(ResourceIds.getIdResId("gcTvUserName"));
          holder.level = (TextView) convertView.findViewById(ResourceIds.getIdResId("gcTvUserLevel"));
          holder.medal = (TextView) convertView.findViewById(ResourceIds.getIdResId("gcTvUserMedal"));
          holder.data = (TextView) convertView.findViewById(ResourceIds.getIdResId("gcTvUserData"));
          holder.description = (TextView) convertView.findViewById(ResourceIds.getIdResId("gcTvUserDesc"));
          holder.medalLayout = (LinearLayout) convertView.findViewById(ResourceIds.getIdResId("gcLnlUserMedal"));
          convertView.setTag(holder);
        } else {
          holder = (MasterHolder) convertView.getTag();
        }
        // Avatar loading goes through the inherited loadImage helper.
        loadImage(info, holder.icon);
        holder.name.setText(info.getUserName());
        // The level title fills the gc_profile_level_2 format string; an empty or null title
        // clears the text, so a recycled row keeps no old level.
        if (!TextUtils.isEmpty(info.getLevelTitle())) {
          holder.level.setText(String.format(context.getString(ResourceIds.getStringId("gc_profile_level_2")), info.getLevelTitle()));
        } else {
          holder.level.setText("");
        }
        holder.medal.setText(info.getUserTitle());
        holder.data.setText(info.getGameTitle());
        holder.description.setText(info.getPlayGame());
        // ACHIEVEMENT_MASTER and CHALLENGE_MASTER both show the data line and hide medals,
        // MEDAL_MASTER does the reverse, and SCORE_MASTER hides both.
        if ("ACHIEVEMENT_MASTER".equals(masterType)) {
          holder.data.setVisibility(View.VISIBLE);
          holder.medalLayout.setVisibility(View.GONE);
        } else if ("CHALLENGE_MASTER".equals(masterType)) {
          holder.data.setVisibility(View.VISIBLE);
          holder.medalLayout.setVisibility(View.GONE);
        } else if ("MEDAL_MASTER".equals(masterType)) {
          holder.data.setVisibility(View.GONE);
          holder.medalLayout.setVisibility(View.VISIBLE);
        } else if ("SCORE_MASTER".equals(masterType)) {
          holder.data.setVisibility(View.GONE);
          holder.medalLayout.setVisibility(View.GONE);
        }
        item = convertView;
      }
    } else {
      // Positions past the list get state view 5 when endReached is set, else 4.
      if (endReached) {
        item = CommunityUtils.createStateView(context, inflater, (byte) 5);
      } else {
        item = CommunityUtils.createStateView(context, inflater, (byte) 4);
      }
    }
    return item;
  }
}
