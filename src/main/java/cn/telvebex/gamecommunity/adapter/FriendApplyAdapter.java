/*
 * Supplies rows for pending friend requests, each showing the requester's name, the request date
 * and accept and ignore buttons. setApplies supplies the list, and its package visibility lets the
 * callbacks remove an entry and call notifyDataSetChanged once an accept or ignore succeeds.
 * Counting and the empty, footer and state rows follow the same rules as the other list adapters
 * in this package.
 */
package cn.telvebex.gamecommunity.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.telvebex.gamecommunity.activity.BaseActivity;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.Constants;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.List;

public final class FriendApplyAdapter extends CommunityListAdapter {

  /**
   * Package-visible so AcceptCallback and RejectCallback can remove handled requests; holds
   * UserInfo entries, which may be null.
   */
  List applies;

  public FriendApplyAdapter(BaseActivity activity) {
    super(activity);
  }

  public final void setApplies(List applies) {
    this.applies = applies;
  }

  @Override
  public final int getCount() {
    // With no requests one placeholder row is shown; otherwise there is one row per request, plus
    // one for the footer when hasFooter is set.
    int size = 0;
    if (applies != null)
      size = applies.size();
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
    if (applies != null && pos >= 0 && pos < applies.size())
      return applies.get(pos);
    else
      return null;
  }

  @Override
  public final long getItemId(int pos) {
    // Ids come from the numeric user id, or -1 for positions outside the list.
    if (applies != null && pos >= 0 && pos < applies.size())
      return Long.parseLong(((UserInfo) applies.get(pos)).getUserId());
    else
      return -1;
  }

  @Override
  public final View getView(int pos, View convertView, ViewGroup parent) {
    if (applies == null || applies.size() == 0) {
      if (empty) {
        if (endReached)
          convertView = CommunityUtils.createStateView(context, inflater, (byte) 5);
        else
          convertView = CommunityUtils.createEmptyView(context, inflater,
                  ResourceIds.getStringId("gc_friend_apply_empty_content"));
      } else
        convertView = CommunityUtils.createStateView(context, inflater, (byte) 3);
    } else if (pos < applies.size()) {
      UserInfo user = (UserInfo) applies.get(pos);
      if (user == null)
        convertView = CommunityUtils.createStateView(context, inflater, (byte) 1);
      else {
        FriendApplyItemHolder holder;
        if (convertView == null || convertView.getTag() == null) {
          convertView = inflater.inflate(ResourceIds.getLayoutId("gc_list_item_user_apply"), null);
          holder = new FriendApplyItemHolder();
          holder.name = (TextView) convertView.findViewById(ResourceIds.getIdResId("gcTvUserName"));
          holder.date = (TextView) convertView.findViewById(ResourceIds.getIdResId("gcTvApplyDate"));
          holder.acceptButton = (Button) convertView.findViewById(ResourceIds.getIdResId("gcBtnAccept"));
          holder.ignoreButton = (Button) convertView.findViewById(ResourceIds.getIdResId("gcBtnIgnore"));
          convertView.setTag(holder);
        } else
          holder = (FriendApplyItemHolder) convertView.getTag();

        // The name is wrapped in a font tag and parsed as HTML so it appears coloured ahead of the
        // request text.
        holder.name.setText(Html.fromHtml(
                "<font color='#4996C8'>" + user.getUserName() + "</font> " + context.getString(ResourceIds.getStringId("gc_friend_request"))));
        holder.date.setText(Constants.dateFormat.format(user.getDateline()));
        // New listeners are attached on every bind so a recycled row never keeps the user and
        // position of the row it showed before.
        holder.acceptButton.setOnClickListener(new AcceptClickListener(this, user, pos));
        holder.ignoreButton.setOnClickListener(new IgnoreClickListener(this, user, pos));
      }
    } else if (endReached)
      convertView = CommunityUtils.createStateView(context, inflater, (byte) 5);
    else
      convertView = CommunityUtils.createStateView(context, inflater, (byte) 4);
    return convertView;
  }

}
