/*
 * Binds ChallengeUser entries to leaderboard rows showing rank, name, score and profile picture,
 * with a medal image replacing the rank number for ranks 1 to 3. Profile pictures are looked up
 * first in the inherited in-memory imageCache of soft references keyed by picture URL, then in the
 * game cache database by user id. Otherwise they are requested through
 * UserInfo.cacheProfilePicture with this adapter passed in. An optional footer row past the end of
 * the list shows a loading or end state.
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

public final class LeaderboardAdapter2 extends CommunityListAdapter {

    private List items;

    public LeaderboardAdapter2(Context context) {
        super(context);
    }

    /**
     * Stores the list reference as given; every later count and bind reads it directly.
     */
    public final void setItems(List list) {
        items = list;
    }

    /**
     * Example: three users with hasFooter set report 4 rows, and the fourth is drawn by the
     * past-the-list branch; an empty list reports 1 and never adds the footer.
     */
    public final int getCount() {
        int count = items == null ? 0 : items.size();
        if (count == 0) {
            count = 1;
        } else {
            if (hasFooter) {
                count = count + 1;
            }
        }
        return count;
    }

    public final Object getItem(int position) {
        if (items == null || position < 0 || position >= items.size()) return null;
        return items.get(position);
    }

    /**
     * Row id is the user's sequence, or -1 for a position outside the list.
     */
    public final long getItemId(int position) {
        if (items == null || position < 0 || position >= items.size()) return -1l;
        return ((ChallengeUser) items.get(position)).getSequence();
    }

    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        View rootView;
        // An empty list renders as one state row: code 5 when empty and endReached are both set,
        // the leaderboard empty message when only empty is set, else code 3.
        if (items == null || items.size() == 0) {
            if (empty) {
                if (endReached) {
                    rootView = CommunityUtils.createStateView(context, inflater, (byte) 5);
                } else {
                    rootView = CommunityUtils.createEmptyView(context, inflater, ResourceIds.getStringId("gc_leaderboard_empty_content"));
                }
            } else {
                rootView = CommunityUtils.createStateView(context, inflater, (byte) 3);
            }
        } else {
            if (position < items.size()) {
                ChallengeUser temp = (ChallengeUser) items.get(position);
                if (temp == null) {
                    rootView = CommunityUtils.createStateView(context, inflater, (byte) 1);
                } else {
                    // The holder kept in the row's tag lets recycled rows skip the findViewById
                    // calls.
                    ArenaViewHolder holder;
                    if (convertView != null && convertView.getTag() != null) {
                        holder = (ArenaViewHolder) convertView.getTag();
                    } else {
                        convertView = inflater.inflate(ResourceIds.getLayoutId("gc_list_item_challenge_situation_arena"),
                                                       null);
                        holder = new ArenaViewHolder();
                        holder.medal = (ImageView) convertView.findViewById(ResourceIds.getIdResId("gcIvRank"));
                        holder.rank = (TextView) convertView.findViewById(ResourceIds.getIdResId("gcTvRank"));
                        holder.userName = (TextView) convertView.findViewById(ResourceIds.getIdResId("gcTvUserName"));
                        holder.profile = (ImageView) convertView.findViewById(ResourceIds.getIdResId("gcIvUserProfile"));
                        holder.score = (TextView) convertView.findViewById(ResourceIds.getIdResId("gcTvScore"));
                        convertView.setTag(holder);
                    }
                    // Rank text is filled on every bind, even when the medal below hides it.
                    holder.rank.setText(String.valueOf(temp.getChallengeRank()));
                    holder.userName.setText(temp.getChallengeUserName());
                    // The score is inserted into the gc_leaderboard_score format string.
                    holder.score.setText(String.format(context.getString(ResourceIds.getStringId("gc_leaderboard_score")),
                                                       temp.getChallengeScore()));
                    ImageView image = holder.profile;
                    // Picture handling needs both a uid for the database lookup and a URL to key
                    // the memory cache; without either, this step is skipped.
                    if (temp != null && !TextUtils.isEmpty(temp.getUid()) && !TextUtils.isEmpty(temp.getProfilePictureUrl())) {
                        boolean set = false;
                        if (imageCache.containsKey(temp.getProfilePictureUrl())) {
                            SoftReference<Bitmap> ref = (SoftReference<Bitmap>) imageCache.get(temp.getProfilePictureUrl());
                            // A soft reference may have been cleared by the garbage collector; its
                            // stale entry is removed so the lookup below runs.
                            if (ref.get() != null) {
                                image.setImageBitmap(ref.get());
                                set = true;
                            } else {
                                imageCache.remove(temp.getProfilePictureUrl());
                            }
                        }
                        if (!set) {
                            // Placeholder shown until a stored or downloaded picture is available.
                            image.setImageResource(Constants.defaultIconRes);
                            if (!isImageLoadingDisabled()) {
                                GameCacheDatabase gameCacheDb = GameCacheDatabase.getInstance(context);
                                UserInfo info = gameCacheDb.findUser(temp.getUid());
                                // A stored picture is decoded once and cached in memory, so later
                                // binds with this URL skip decoding.
                                if (info != null && info.getProfilePicture() != null) {
                                    Bitmap bitmap = CommunityUtils.decodeBitmap(info.getProfilePicture());
                                    imageCache.put(temp.getProfilePictureUrl(),
                                                   new SoftReference<Bitmap>(bitmap));
                                    image.setImageBitmap(bitmap);
                                } else if (info == null) {
                                    trimCache();
                                    UserInfo userInfo = new UserInfo(temp.getUid(), temp.getProfilePictureUrl());
                                    UserInfo.cacheProfilePicture(context, this, userInfo, true);
                                } else if (info.getProfilePicture() == null) {
                                    trimCache();
                                    UserInfo userInfo = new UserInfo(temp.getUid(), temp.getProfilePictureUrl());
                                    UserInfo.cacheProfilePicture(context, this, userInfo, false);
                                }
                            }
                        }
                    }
                    // Both views' visibility is set in every case because a recycled row may have
                    // shown a medal or a rank number before.
                    switch (temp.getChallengeRank()) {
                    case 1:
                        holder.medal.setBackgroundDrawable(ResourceIds.getDrawable("gc_icon_medal_1"));
                        holder.medal.setVisibility(View.VISIBLE);
                        holder.rank.setVisibility(View.GONE);
                        break;
                    case 2:
                        holder.medal.setBackgroundDrawable(ResourceIds.getDrawable("gc_icon_medal_2"));
                        holder.medal.setVisibility(View.VISIBLE);
                        holder.rank.setVisibility(View.GONE);
                        break;
                    case 3:
                        holder.medal.setBackgroundDrawable(ResourceIds.getDrawable("gc_icon_medal_3"));
                        holder.medal.setVisibility(View.VISIBLE);
                        holder.rank.setVisibility(View.GONE);
                        break;
                    default:
                        holder.medal.setVisibility(View.GONE);
                        holder.rank.setVisibility(View.VISIBLE);
                        break;
                    }
                    rootView = convertView;
                }
            } else {
                // Reached for positions past the list, such as the footer row: code 5 once
                // endReached is set, otherwise code 4.
                if (endReached) {
                    rootView = CommunityUtils.createStateView(context, inflater, (byte) 5);
                } else {
                    rootView = CommunityUtils.createStateView(context, inflater, (byte) 4);
                }
            }
        }
        return rootView;
    }
}
