/*
 * Lists achievements as medals, each with an icon, a title and a description. When showSetTitle is
 * on, unlocked medals also get an underlined link that sets the medal as the user's title via
 * MedalClickListener. Icons come from the achievement's own bytes, then from GameCacheDatabase,
 * and otherwise are downloaded with Achievement.downloadImage. Locked medals are drawn in
 * grayscale. onChallengeEvent copies icon bytes that arrive later onto the matching list entry,
 * and, as in the sibling adapters, an empty list yields one placeholder row.
 */
package cn.telvebex.gamecommunity.adapter;

import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvebex.gamecommunity.activity.BaseActivity;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.social.Achievement;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.Constants;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.Iterator;
import java.util.List;

public final class MedalAdapter extends CommunityListAdapter {

  /**
   * False by default; while false, no medal shows the set-title link.
   */
  private boolean showSetTitle;

  /**
   * Achievement entries; getItemId parses their ids as longs.
   */
  private List items6;

  public MedalAdapter(BaseActivity context) {
    super(context);
  }

  public final void setItems(List items6) {
    this.items6 = items6;
  }

  public final void setShowSetTitle(boolean showSetTitle) {
    this.showSetTitle = showSetTitle;
  }

  @Override
  public final int getCount() {
    int count = 0;
    if (items6 != null) {
      count = items6.size();
    }
    // Never below one, so the placeholder row exists.
    if (count == 0) {
      count = 1;
    }
    return count;
  }

  @Override
  public final Object getItem(int position) {
    Object object = null;
    if (items6 != null && position >= 0 && position < items6.size()) {
      object = items6.get(position);
    }
    return object;
  }

  @Override
  public final long getItemId(int position) {
    // The id is the achievement id read with Long.parseLong, so "42" gives 42; an out-of-range
    // position gives -1.
    long id = -1;
    if (items6 != null && position >= 0 && position < items6.size()) {
      id = Long.parseLong(((Achievement) items6.get(position)).getAchievementId());
    }
    return id;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    View item;
    if (items6 == null || items6.size() == 0) {
      if (empty) {
        if (endReached) {
          item = CommunityUtils.createStateView(context, inflater, (byte) 5);
        } else {
          // With the empty flag set and endReached clear, the gc_medal_empty_content message is
          // shown.
          item = CommunityUtils.createEmptyView(context, inflater, ResourceIds.getStringId("gc_medal_empty_content"));
        }
      } else {
        item = CommunityUtils.createStateView(context, inflater, (byte) 3);
      }
    } else if (position < items6.size()) {
      Achievement medal = (Achievement) items6.get(position);
      if (medal == null) {
        item = CommunityUtils.createStateView(context, inflater, (byte) 1);
      } else {
        MedalViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
          convertView = inflater.inflate(ResourceIds.getLayoutId("gc_list_item_medal"), null);
          holder = new MedalViewHolder();
          holder.avatar = (ImageView) convertView.findViewById(ResourceIds.getIdResId("achievement_icon"));
          holder.title = (TextView) convertView.findViewById(ResourceIds.getIdResId("achievement_name"));
          holder.subtitle = (TextView) convertView.findViewById(ResourceIds.getIdResId("achievement_description"));
          holder.detail = (TextView) convertView.findViewById(ResourceIds.getIdResId("gc_text1"));
          convertView.setTag(holder);
        } else {
          holder = (MedalViewHolder) convertView.getTag();
        }
        holder.title.setText(medal.getTitle());
        holder.subtitle.setText(medal.getDescription());
        // The link needs both an unlocked medal and showSetTitle; otherwise it is hidden, so a
        // recycled row loses any earlier link.
        if (medal.isUnlockedFlag() && showSetTitle) {
          holder.detail.setVisibility(View.VISIBLE);
          holder.detail.setText(Html.fromHtml("<u>" + context.getString(ResourceIds.getStringId("gc_achievement_set_title")) + "</u>"));
        } else {
          holder.detail.setVisibility(View.GONE);
        }
        ImageView ivAchievement = holder.avatar;
        if (medal != null) {
          // Icon bytes already on the medal are decoded and grayed out if the medal is still
          // locked.
          if (medal.getIconBytes() != null) {
            Bitmap bitmap = CommunityUtils.decodeBitmap(medal.getIconBytes());
            if (!medal.isUnlockedFlag()) {
              bitmap = CommunityUtils.toGrayscale(bitmap);
            }
            ivAchievement.setImageBitmap(bitmap);
          } else {
            // The default icon is set first, so a recycled row never shows another medal's icon
            // while this one is looked up.
            ivAchievement.setImageResource(Constants.openIconRes);
            // Nothing more is tried when image loading is disabled or the medal has no icon URL.
            if (!isImageLoadingDisabled()) {
              if (!TextUtils.isEmpty(medal.getIconUrl())) {
                // Try the local cache before downloading the icon
                Achievement achievement = GameCacheDatabase.getInstance(context).findAchievement(medal.getAchievementId());
                // Cached bytes are copied into the medal, so the next bind takes the direct path
                // above instead of querying the database again.
                if (achievement != null && achievement.getIconBytes() != null) {
                  medal.setIconBytes(achievement.getIconBytes());
                  Bitmap bitmap = CommunityUtils.decodeBitmap(achievement.getIconBytes());
                  if (!medal.isUnlockedFlag()) {
                    bitmap = CommunityUtils.toGrayscale(bitmap);
                  }
                  ivAchievement.setImageBitmap(bitmap);
                } else if (achievement == null) {
                  medal.setFeint(1);
                  Achievement.downloadImage(context, this, medal, true);
                } else if (achievement.getIconBytes() == null) {
                  medal.setFeint(1);
                  Achievement.downloadImage(context, this, medal, false);
                }
              }
            }
          }
        }
        // A new listener on every bind targets the medal now in this recycled row.
        holder.detail.setOnClickListener(new MedalClickListener(this, medal));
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

  // Copies the icon of the given achievement onto the matching item in the list
  @Override
  public final void onChallengeEvent(Achievement medal) {
    // Skips a null medal or id and an empty list; only the first entry with an equal id is
    // updated.
    if (medal != null && medal.getAchievementId() != null && items6 != null && !items6.isEmpty()) {
      for (Iterator it = items6.iterator(); it.hasNext();) {
        Achievement oldMedal = (Achievement) it.next();
        if (oldMedal != null && medal.getAchievementId().equals(oldMedal.getAchievementId())) {
          oldMedal.setIconBytes(medal.getIconBytes());
          return;
        }
      }
    }
  }

}
