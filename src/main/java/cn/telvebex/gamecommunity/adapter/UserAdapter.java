/*
 * Supplies rows for users, showing name, location and an icon loaded through the inherited
 * loadImage. setUsers supplies the list, which may be null. Counting, ids and the empty, footer
 * and state rows follow the same rules as the other list adapters in this package, with a
 * friend-specific empty message.
 */
package cn.telvebex.gamecommunity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.List;

public final class UserAdapter extends CommunityListAdapter {

  /**
   * UserInfo entries; a null or empty list yields a single placeholder row.
   */
  private List users;

  public UserAdapter(Context context) {
    super(context);
  }

  public final void setUsers(List users) {
    this.users = users;
  }

  @Override
  public final int getCount() {
    // Example: 20 users without a footer give 20 rows, and with hasFooter set they give 21.
    int size = 0;
    if (users != null)
      size = users.size();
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
    if (users != null && pos >= 0 && pos < users.size())
      return users.get(pos);
    else
      return null;
  }

  @Override
  public final long getItemId(int pos) {
    // Uses the numeric user id, and footer and placeholder positions give -1.
    if (users != null && pos >= 0 && pos < users.size())
      return Long.parseLong(((UserInfo) users.get(pos)).getUserId());
    else
      return -1;
  }

  @Override
  public final View getView(int pos, View convertView, ViewGroup parent) {
    // For the placeholder row, when empty is set endReached decides between a state view and the
    // empty message; otherwise a different state view is used.
    if (users == null || users.size() == 0) {
      if (empty) {
        if (endReached)
          convertView = CommunityUtils.createStateView(context, inflater, (byte) 5);
        else
          convertView = CommunityUtils.createEmptyView(context, inflater,
                  ResourceIds.getStringId("gc_friend_empty_content"));
      } else
        convertView = CommunityUtils.createStateView(context, inflater, (byte) 3);
    } else if (pos < users.size()) {
      UserInfo user = (UserInfo) users.get(pos);
      if (user == null)
        convertView = CommunityUtils.createStateView(context, inflater, (byte) 1);
      else {
        UserItemHolder holder;
        // A recycled view without a holder tag is discarded and a new row is inflated.
        if (convertView == null || convertView.getTag() == null) {
          convertView = inflater.inflate(ResourceIds.getLayoutId("gc_list_item_user"), null);
          holder = new UserItemHolder();
          holder.icon = (ImageView) convertView.findViewById(ResourceIds.getIdResId("gcIvUserIcon"));
          holder.name = (TextView) convertView.findViewById(ResourceIds.getIdResId("gcTvUserName"));
          holder.info = (TextView) convertView.findViewById(ResourceIds.getIdResId("gcTvUserInfo"));
          convertView.setTag(holder);
        } else
          holder = (UserItemHolder) convertView.getTag();

        holder.name.setText(user.getUserName());
        holder.info.setText(user.getFullLocation());
        // Delegates the icon to the inherited loadImage.
        loadImage(user, holder.icon);
      }
    } else if (endReached)
      convertView = CommunityUtils.createStateView(context, inflater, (byte) 5);
    else
      convertView = CommunityUtils.createStateView(context, inflater, (byte) 4);
    // For a position at or past the list size, the footer state view is chosen by endReached.
    return convertView;
  }

}
