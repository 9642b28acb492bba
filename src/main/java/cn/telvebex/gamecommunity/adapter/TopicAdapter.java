/*
 * Supplies rows for topics, each with content, reply count, last-reply time and the poster's
 * picture. setTopics supplies the list, and counting and the empty, footer and state rows follow
 * the same rules as the other list adapters here. Pictures are resolved in order: first the
 * inherited soft-reference imageCache keyed by picture URL, then the user table in
 * GameCacheDatabase, and finally UserInfo.cacheProfilePicture, which is handed this adapter.
 */
package cn.telvebex.gamecommunity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.social.Topical;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.Constants;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.lang.ref.SoftReference;
import java.util.List;

public final class TopicAdapter extends CommunityListAdapter {

  /**
   * Holds Topical entries, which may be null; a null list counts as empty.
   */
  private List topics;

  public TopicAdapter(Context context) {
    super(context);
  }

  public final void setTopics(List topics) {
    this.topics = topics;
  }

  @Override
  public final int getCount() {
    // Example: 5 topics with a footer give 6 rows, and 0 topics give one placeholder row.
    int size = 0;
    if (topics != null)
      size = topics.size();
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
    if (topics != null && pos >= 0 && pos < topics.size())
      return topics.get(pos);
    else
      return null;
  }

  @Override
  public final long getItemId(int pos) {
    // Also checks for a null entry before parsing the topic id, returning -1 for it.
    if (topics != null && pos >= 0 && pos < topics.size() && topics.get(pos) != null)
      return Long.parseLong(((Topical) topics.get(pos)).getTopicalId());
    else
      return -1;
  }

  @Override
  public final View getView(int pos, View convertView, ViewGroup parent) {
    if (topics == null || topics.size() == 0) {
      if (empty) {
        if (endReached)
          convertView = CommunityUtils.createStateView(context, inflater, (byte) 5);
        else
          convertView = CommunityUtils.createEmptyView(context, inflater,
                  ResourceIds.getStringId("gc_topical_empty_content"));
      } else
        convertView = CommunityUtils.createStateView(context, inflater, (byte) 3);
    } else if (pos < topics.size()) {
      Topical topical = (Topical) topics.get(pos);
      if (topical == null)
        convertView = CommunityUtils.createStateView(context, inflater, (byte) 1);
      else {
        TopicItemHolder holder;
        if (convertView == null || convertView.getTag() == null) {
          convertView = inflater.inflate(ResourceIds.getLayoutId("gc_list_item_topic"), null);
          holder = new TopicItemHolder();
          holder.content = (TextView) convertView.findViewById(ResourceIds.getIdResId("gcTvContent"));
          holder.replyCount = (TextView) convertView.findViewById(ResourceIds.getIdResId("gcTvReplyCount"));
          holder.createDate = (TextView) convertView.findViewById(ResourceIds.getIdResId("gcTvCreateDate"));
          holder.icon = (ImageView) convertView.findViewById(ResourceIds.getIdResId("gcIvUserIcon"));
          convertView.setTag(holder);
        } else
          holder = (TopicItemHolder) convertView.getTag();

        ImageView imageView = holder.icon;
        // The row shows the default icon when there is no user id or picture URL.
        if (topical == null || TextUtils.isEmpty(topical.getUid()) || TextUtils.isEmpty(topical.getProfilePictureUrl())) {
          // no poster picture to show
          imageView.setImageResource(Constants.defaultIconRes);
        } else if (imageCache.containsKey(topical.getProfilePictureUrl())
                && ((SoftReference) imageCache.get(topical.getProfilePictureUrl())).get() != null)
          imageView.setImageBitmap((Bitmap) ((SoftReference) imageCache.get(topical.getProfilePictureUrl())).get());
        else {
          // A key that is present here means its soft reference was cleared, so the key is dropped
          // and the default icon stays until a bitmap arrives.
          if (imageCache.containsKey(topical.getProfilePictureUrl()))
            imageCache.remove(topical.getProfilePictureUrl());
          imageView.setImageResource(Constants.defaultIconRes);
          // When image loading is disabled the row keeps the default icon.
          if (!isImageLoadingDisabled()) {
            // A stored picture for this user is decoded, cached in imageCache under the stored
            // user's picture URL and shown right away.
            UserInfo info = GameCacheDatabase.getInstance(context).findUser(topical.getUid());
            if (info != null && info.getProfilePicture() != null) {
              Bitmap bitmap = CommunityUtils.decodeBitmap(info.getProfilePicture());
              imageCache.put(info.getProfilePictureUrl(), new SoftReference(bitmap));
              imageView.setImageBitmap(bitmap);
            } else if (info == null) {
              // With no stored user, the cache is trimmed and a fetch is started for a new
              // UserInfo built from the topic's user id and picture URL, with true as the final
              // argument.
              trimCache();
              UserInfo.cacheProfilePicture(context, this, new UserInfo(topical.getUid(), topical.getProfilePictureUrl()), true);
            } else if (info.getProfilePicture() == null) {
              // A stored user without a picture takes the same route but passes false as the final
              // argument.
              trimCache();
              UserInfo.cacheProfilePicture(context, this, new UserInfo(topical.getUid(), topical.getProfilePictureUrl()), false);
            }
          }
        }

        // Text fields are set on every bind so a recycled row shows this topic's text.
        holder.content.setText(topical.getContent());
        holder.replyCount.setText(String.format(context.getString(ResourceIds.getStringId("gc_topical_responseNum")),
                topical.getResponseCount()));
        holder.createDate.setText(String.format(context.getString(ResourceIds.getStringId("gc_topical_lastDate")),
                CommunityUtils.formatShortTime(topical.getLastDate())));
      }
    } else if (endReached)
      convertView = CommunityUtils.createStateView(context, inflater, (byte) 5);
    else
      convertView = CommunityUtils.createStateView(context, inflater, (byte) 4);
    // For a position at or past the list size, the footer state view is chosen by endReached.
    return convertView;
  }

}
