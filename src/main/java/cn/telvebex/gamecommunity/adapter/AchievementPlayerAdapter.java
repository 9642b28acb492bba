/*
 * Supplies list rows for players, each showing an achievement count, a feint number, an optional
 * unlock date and an icon loaded through the inherited loadImage. setPlayers sets the list from
 * outside. getCount and getView read it together with the inherited empty, endReached and
 * hasFooter state, so an empty list still yields one placeholder row and a footer adds one row
 * after the players.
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

public final class AchievementPlayerAdapter extends CommunityListAdapter {

  /**
   * Holds UserInfo entries and may be null, which is treated as an empty list.
   */
  private List players;

  public AchievementPlayerAdapter(Context context) {
    super(context);
  }

  public final void setPlayers(List players) {
    this.players = players;
  }

  @Override
  public final int getCount() {
    // Example: with 10 players and a footer the count is 11; with no players it is 1, the
    // placeholder row, whatever hasFooter says.
    int size = 0;
    if (players != null)
      size = players.size();
    if (size == 0)
      return 1;
    else {
      if (hasFooter)
        return size + 1;
      else
        return size;
    }
  }

  @Override
  public final Object getItem(int pos) {
    if (players != null && pos >= 0 && pos < players.size())
      return players.get(pos);
    else
      return null;
  }

  @Override
  public final long getItemId(int pos) {
    // Row ids are the numeric user id, and positions outside the list, such as the footer or
    // placeholder, give -1.
    if (players != null && pos >= 0 && pos < players.size())
      return Long.parseLong(((UserInfo) players.get(pos)).getUserId());
    else
      return -1;
  }

  @Override
  public final View getView(int pos, View convertView, ViewGroup parent) {
    // For an empty list, the inherited empty and endReached flags choose one state or
    // empty-content view, and pos is not consulted.
    if (players == null || players.size() == 0) {
      if (empty) {
        if (endReached)
          convertView = CommunityUtils.createStateView(context, inflater, (byte) 5);
        else
          convertView = CommunityUtils.createEmptyView(context, inflater,
                  ResourceIds.getStringId("gc_achievement_friend_empty_content"));
      } else
        convertView = CommunityUtils.createStateView(context, inflater, (byte) 3);
    } else if (pos < players.size()) {
      UserInfo achieExp = (UserInfo) players.get(pos);
      if (achieExp == null)
        convertView = CommunityUtils.createStateView(context, inflater, (byte) 1);
      else {
        AchievementPlayerHolder holder;
        // Reuses the holder stored in the tag, and a recycled view without a tag is replaced by a
        // newly inflated row.
        if (convertView == null || convertView.getTag() == null) {
          convertView = inflater.inflate(ResourceIds.getLayoutId("gc_list_item_achievement_player"), null);
          holder = new AchievementPlayerHolder();
          holder.icon = (ImageView) convertView.findViewById(ResourceIds.getIdResId("gcIvUserIcon"));
          holder.name = (TextView) convertView.findViewById(ResourceIds.getIdResId("gcTvName"));
          holder.description = (TextView) convertView.findViewById(ResourceIds.getIdResId("gcTvDescription"));
          holder.feint = (TextView) convertView.findViewById(ResourceIds.getIdResId("gcTvFeint"));
          holder.completeDate = (TextView) convertView.findViewById(ResourceIds.getIdResId("gcTvCompleteDate"));
          holder.unlockTimeLayout = (LinearLayout) convertView.findViewById(ResourceIds.getIdResId("gcLnlUnlockTime"));
          convertView.setTag(holder);
        } else
          holder = (AchievementPlayerHolder) convertView.getTag();

        holder.name.setText(achieExp.getUserName());
        holder.description.setText(
                String.format(context.getString(ResourceIds.getStringId("gc_achievement_completed")), achieExp.achievementNum));
        holder.feint.setText(String.valueOf(achieExp.gameFeint));
        // An empty completion date hides the whole unlock-time row, so both branches set
        // visibility and a recycled row never keeps the previous state.
        if (TextUtils.isEmpty(achieExp.completeDate))
          holder.unlockTimeLayout.setVisibility(View.GONE);
        else {
          holder.unlockTimeLayout.setVisibility(View.VISIBLE);
          holder.completeDate.setText(achieExp.completeDate);
        }
        loadImage(achieExp, holder.icon);
      }
    } else if (endReached)
      convertView = CommunityUtils.createStateView(context, inflater, (byte) 5);
    else
      convertView = CommunityUtils.createStateView(context, inflater, (byte) 4);
    // For a position at or past the list size, the footer state view is chosen by endReached.
    return convertView;
  }

}
