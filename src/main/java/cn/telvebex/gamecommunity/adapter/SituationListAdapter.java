/*
 * Feeds a list view with rows that set two players side by side, read from the ChallengeUser
 * entries given to setSituations. Each row shows both names, both scores formatted with the
 * gc_leaderboard_score string, and both profile pictures. Each picture is resolved with the steps
 * of CommunityListAdapter.loadImage written inline: the shared soft-reference cache by picture
 * URL, then the user row in GameCacheDatabase, then UserInfo.cacheProfilePicture with this
 * adapter. The result field then picks which player's texts are drawn in blue. Empty, state and
 * footer rows follow the same flags as the other community adapters.
 */
package cn.telvebex.gamecommunity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvebex.gamecommunity.social.ChallengeUser;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.Constants;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.lang.ref.SoftReference;
import java.util.List;

public final class SituationListAdapter extends CommunityListAdapter {

  /**
   * Entries are cast to ChallengeUser; null means no entries.
   */
  private List situations;

  public SituationListAdapter(Context context) {
    super(context);
  }

  public final void setSituations(List situations) {
    this.situations = situations;
  }

  public final int getCount() {
    int count = 0;
    if (situations != null) {
      count = situations.size();
    }
    // Zero entries still give one row for the empty or state view; e.g. 8 entries with hasFooter
    // give 9.
    if (count == 0) {
      count++;
    } else if (hasFooter) {
      count++;
    }
    return count;
  }

  public final Object getItem(int position) {
    Object ret = null;
    if (situations != null && position >= 0 && position < situations.size()) {
      ret = situations.get(position);
    }
    return ret;
  }

  /**
   * The id is the user id of the ChallengeUser, parsed as a number.
   */
  public final long getItemId(int position) {
    // A null list and positions outside it, such as the footer row, return -1.
    long ret = -1;
    if (situations != null && position >= 0 && position < situations.size()) {
      ret = Long.parseLong(((ChallengeUser) situations.get(position)).getUid());
    }
    return ret;
  }

  public final View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    if (situations == null || situations.size() == 0) {
      // Without entries, empty and endReached choose between the empty leaderboard message and
      // state codes 5 and 3.
      if (empty) {
        if (endReached) {
          view = CommunityUtils.createStateView(context, inflater, (byte) 5);
        } else {
          view = CommunityUtils.createEmptyView(context, inflater,
              ResourceIds.getStringId("gc_leaderboard_1vsN_empty_content"));
        }
      } else {
        view = CommunityUtils.createStateView(context, inflater, (byte) 3);
      }
    } else if (position < situations.size()) {
      ChallengeUser situation = (ChallengeUser) situations.get(position);
      if (situation == null) {
        view = CommunityUtils.createStateView(context, inflater, (byte) 1);
      } else {
        SituationViewHolder holder;
        // A tagged convertView is reused with its SituationViewHolder; otherwise a new row is
        // inflated and its six views are looked up once.
        if (convertView != null && convertView.getTag() != null) {
          holder = (SituationViewHolder) convertView.getTag();
        } else {
          view = inflater
              .inflate(ResourceIds.getLayoutId("gc_list_item_challenge_situation_1vn"), null);
          holder = new SituationViewHolder();
          holder.myName = (TextView) view.findViewById(ResourceIds.getIdResId("gcTvMyName"));
          holder.myScore = (TextView) view.findViewById(ResourceIds.getIdResId("gcTvMyScore"));
          holder.hisName = (TextView) view.findViewById(ResourceIds.getIdResId("gcTvHisName"));
          holder.hisScore = (TextView) view.findViewById(ResourceIds.getIdResId("gcTvHisScore"));
          holder.myProfile = (ImageView) view.findViewById(ResourceIds.getIdResId("gcIvMyProfile"));
          holder.hisProfile = (ImageView) view
              .findViewById(ResourceIds.getIdResId("gcIvHisProfile"));
          view.setTag(holder);
        }
        // The first player's name and score come from the getChallengeUser getters, and the second
        // player's from the alias getters and getHisScore.
        holder.myName.setText(situation.getChallengeUserName());
        // String.format fills the score into the resource's format text; the same resource serves
        // both players.
        holder.myScore.setText(
            String.format(context.getString(ResourceIds.getStringId("gc_leaderboard_score")),
                situation.getChallengeUserScore()));
        holder.hisName.setText(situation.getNameAlias());
        holder.hisScore.setText(
            String.format(context.getString(ResourceIds.getStringId("gc_leaderboard_score")),
                situation.getHisScore()));
        ImageView iv = holder.myProfile;
        // Labeled block: break loadMyProfile leaves it as soon as a cached bitmap is shown,
        // skipping the default icon and the database step.
        loadMyProfile:
        if (situation != null && !TextUtils.isEmpty(situation.getChallengeUid())
            && !TextUtils.isEmpty(situation.getChallengeUserPictureUrl())) {
          if (imageCache.containsKey(situation.getChallengeUserPictureUrl())) {
            if (((SoftReference) imageCache.get(situation.getChallengeUserPictureUrl()))
                .get() != null) {
              iv.setImageBitmap(
                  (Bitmap) ((SoftReference) imageCache.get(situation.getChallengeUserPictureUrl()))
                      .get());
              break loadMyProfile;
            } else {
              // A cleared soft reference is dropped so the lookup continues to the database.
              imageCache.remove(situation.getChallengeUserPictureUrl());
            }
          }
          // The default icon covers the view until a stored or downloaded picture replaces it.
          iv.setImageResource(Constants.defaultIconRes);
          if (!isImageLoadingDisabled()) {
            // The first player is looked up by uid; a stored picture is decoded, cached under the
            // picture URL and shown.
            UserInfo user = GameCacheDatabase.getInstance(context)
                .findUser(situation.getChallengeUid());
            if (user != null && user.getProfilePicture() != null) {
              Bitmap bitmap = CommunityUtils.decodeBitmap(user.getProfilePicture());
              imageCache.put(situation.getChallengeUserPictureUrl(), new SoftReference(bitmap));
              iv.setImageBitmap(bitmap);
            } else if (user == null) {
              trimCache();
              // A UserInfo is built from the uid and URL so cacheProfilePicture gets the same kind
              // of input loadImage passes; true is passed when there is no database row, false
              // when the row has no picture.
              UserInfo.cacheProfilePicture(context, this, new UserInfo(situation.getChallengeUid(),
                  situation.getChallengeUserPictureUrl()), true);
            } else if (user.getProfilePicture() == null) {
              trimCache();
              UserInfo.cacheProfilePicture(context, this, new UserInfo(situation.getChallengeUid(),
                  situation.getChallengeUserPictureUrl()), false);
            }
          }
        }

        ImageView iv2 = holder.hisProfile;
        // Same steps for the second player, keyed by the uid alias and picture alias under its own
        // label.
        loadHisProfile:
        if (situation != null && !TextUtils.isEmpty(situation.getUidAlias())
            && !TextUtils.isEmpty(situation.getPictureAlias())) {
          if (imageCache.containsKey(situation.getPictureAlias())) {
            if (((SoftReference) imageCache.get(situation.getPictureAlias())).get() != null) {
              iv2.setImageBitmap(
                  (Bitmap) ((SoftReference) imageCache.get(situation.getPictureAlias())).get());
              break loadHisProfile;
            } else {
              imageCache.remove(situation.getPictureAlias());
            }
          }
          // The default icon is reset before any load, as for the first player.
          iv2.setImageResource(Constants.defaultIconRes);
          if (!isImageLoadingDisabled()) {
            // The second player is looked up by the uid alias; a stored picture is cached under
            // the picture alias and shown.
            UserInfo user = GameCacheDatabase.getInstance(context).findUser(situation.getUidAlias());
            if (user != null && user.getProfilePicture() != null) {
              Bitmap bitmap = CommunityUtils.decodeBitmap(user.getProfilePicture());
              imageCache.put(situation.getPictureAlias(), new SoftReference(bitmap));
              iv2.setImageBitmap(bitmap);
            } else if (user == null) {
              trimCache();
              UserInfo.cacheProfilePicture(context, this,
                  new UserInfo(situation.getUidAlias(), situation.getPictureAlias()), true);
            } else if (user.getProfilePicture() == null) {
              trimCache();
              UserInfo.cacheProfilePicture(context, this,
                  new UserInfo(situation.getUidAlias(), situation.getPictureAlias()), false);
            }
          }
        }
        // A result of 1 colors the first player's name and score opaque blue and the second's
        // opaque black; any other value, including 0, reverses them, and all four colors are set
        // on every bind so a reused row keeps none from before.
        if (situation.getResult() == 1) {
          holder.myName.setTextColor(0xFF0000FF);
          holder.myScore.setTextColor(0xFF0000FF);
          holder.hisName.setTextColor(0xFF000000);
          holder.hisScore.setTextColor(0xFF000000);
        } else {
          holder.myName.setTextColor(0xFF000000);
          holder.myScore.setTextColor(0xFF000000);
          holder.hisName.setTextColor(0xFF0000FF);
          holder.hisScore.setTextColor(0xFF0000FF);
        }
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
