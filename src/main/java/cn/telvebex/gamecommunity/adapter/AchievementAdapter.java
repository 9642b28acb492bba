/*
 * Feeds a list view with achievements and shows placeholder or state rows when the list is null or
 * empty, or the position lies past its end. Each real row binds title, description, points, unlock
 * date and icon through a view holder stored as the row's tag, reusing convertView when it carries
 * one. Icons come first from the achievement's own bytes, then from GameCacheDatabase, and
 * otherwise a download is started. onChallengeEvent receives downloaded icon bytes and copies them
 * onto the matching list entry. Locked achievements show their icon in greyscale.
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
import cn.telvebex.gamecommunity.social.Achievement;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.Constants;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.List;

public final class AchievementAdapter extends CommunityListAdapter {

	/**
	 * Raw list whose elements are cast to Achievement. Null elements are allowed and render as a
	 * state row.
	 */
	private List achievements;

	public AchievementAdapter(Context context) {
		super(context);
	}

	/**
	 * Matches on achievement id and copies the bytes onto the first match only. It does not
	 * refresh the list, so the new icon appears the next time that row is bound.
	 */
	@Override
	public void onChallengeEvent(Achievement achievement) {
		if (achievement != null && achievement.getIconBytes() != null && achievements != null && !achievements.isEmpty()) {
			for (Object item : achievements) {
				Achievement a = (Achievement) item;
				if (a != null && achievement.getAchievementId().equals(a.getAchievementId())) {
					a.setIconBytes(achievement.getIconBytes());
					break;
				}
			}
		}
	}

	/**
	 * Stores the caller's list by reference, so later changes the caller makes to it show through.
	 */
	public void setAchievements(List achievements) {
		this.achievements = achievements;
	}

	/**
	 * Never returns less than 1, so a null or empty list still yields one row for the empty or
	 * loading view. For example, 0 items gives 1 and 5 items gives 5, with no footer row added.
	 */
	@Override
	public int getCount() {
		int count = 0;
		if (achievements != null) {
			count = achievements.size();
		}
		if (count == 0) {
			count = 1;
		}
		return count;
	}

	/**
	 * Returns null for the placeholder row of an empty list and for any index out of range.
	 */
	@Override
	public Object getItem(int position) {
		if (achievements == null || position < 0 || position >= achievements.size()) {
			return null;
		}
		return achievements.get(position);
	}

	/**
	 * Ids are parsed as longs, so a non-numeric achievement id throws NumberFormatException; -1
	 * marks the placeholder row.
	 */
	@Override
	public long getItemId(int position) {
		if (achievements == null || position < 0 || position >= achievements.size()) {
			return -1;
		}
		return Long.parseLong(((Achievement) achievements.get(position)).getAchievementId());
	}

	/**
	 * The row is chosen case by case. For a null or empty list, the empty-content view shows only
	 * when empty is true and endReached is false. Otherwise that case shows state view 5 if empty
	 * is true, or state view 3 if it is not. A position past the end shows state 5 or 4 depending
	 * on endReached. A null element shows state 1.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (achievements == null || achievements.size() == 0) {
			if (empty) {
				if (endReached) {
					view = CommunityUtils.createStateView(context, inflater, (byte) 5);
				} else {
					view = CommunityUtils.createEmptyView(context, inflater, ResourceIds.getStringId("gc_achievement_empty_content"));
				}
			} else {
				view = CommunityUtils.createStateView(context, inflater, (byte) 3);
			}
		} else if (position >= achievements.size()) {
			if (endReached) {
				view = CommunityUtils.createStateView(context, inflater, (byte) 5);
			} else {
				view = CommunityUtils.createStateView(context, inflater, (byte) 4);
			}
		} else {
			Achievement achievement = (Achievement) achievements.get(position);
			if (achievement == null) {
				view = CommunityUtils.createStateView(context, inflater, (byte) 1);
			} else {
				DetailViewHolder viewHolder;
				// A convertView without a tag holds no bound holder, so a new row is inflated and
				// its holder is stored as the tag.
				if (convertView == null || convertView.getTag() == null) {
					view = inflater.inflate(ResourceIds.getLayoutId("gc_list_item_achievement"), null);
					viewHolder = new DetailViewHolder();
					viewHolder.titleText = (TextView) view.findViewById(ResourceIds.getIdResId("gcTvAchievementName"));
					viewHolder.subtitleText = (TextView) view.findViewById(ResourceIds.getIdResId("gcTvAchievementDesc"));
					viewHolder.levelText = (TextView) view.findViewById(ResourceIds.getIdResId("gcTvAchievementPoint"));
					viewHolder.scoreText = (TextView) view.findViewById(ResourceIds.getIdResId("gcTvAchievementUnlockTime"));
					viewHolder.avatarImage = (ImageView) view.findViewById(ResourceIds.getIdResId("gcIvAchievementIcon"));
					viewHolder.iconImage = (ImageView) view.findViewById(ResourceIds.getIdResId("gcIvAchievementUnlock"));
					view.setTag(viewHolder);
				} else {
					view = convertView;
					viewHolder = (DetailViewHolder) view.getTag();
				}
				viewHolder.titleText.setText(achievement.getTitle());
				// Secret achievements hide their description until they are unlocked.
				if (achievement.isSecretFlag() && !achievement.isUnlockedFlag()) {
					viewHolder.subtitleText.setText(context.getString(ResourceIds.getStringId("gc_achievement_need_unlock")));
				} else {
					viewHolder.subtitleText.setText(achievement.getDescription());
				}
				viewHolder.levelText.setText(String.valueOf(achievement.getGamerScore()));
				// A non-empty unlock date shows the date and the unlock mark. Both are cleared
				// otherwise, because a recycled row may still show the previous achievement's
				// values.
				if (!TextUtils.isEmpty(achievement.getUnlockDate())) {
					viewHolder.scoreText.setText(achievement.getUnlockDate());
					viewHolder.iconImage.setVisibility(View.VISIBLE);
				} else {
					viewHolder.scoreText.setText("");
					viewHolder.iconImage.setVisibility(View.GONE);
				}
				setAchievementImageView(viewHolder.avatarImage, achievement);
			}
		}
		return view;
	}

	/**
	 * Falls back in order: bytes already on the achievement, then bytes from the cache database,
	 * then a download. The default open icon shows until bytes are available. No lookup happens
	 * when the id or icon URL is empty. The final argument to downloadImage is true when the cache
	 * has no record and false when a record exists without bytes.
	 */
	private void setAchievementImageView(ImageView imageView, Achievement achievement) {
		if (achievement != null) {
			if (achievement.getIconBytes() != null) {
				Bitmap bitmap = CommunityUtils.decodeBitmap(achievement.getIconBytes());
				// locked achievements show a grey icon
				imageView.setImageBitmap(achievement.isUnlockedFlag() ? bitmap : CommunityUtils.toGrayscale(bitmap));
			} else {
				imageView.setImageResource(Constants.openIconRes);
				if (!TextUtils.isEmpty(achievement.getAchievementId()) && !TextUtils.isEmpty(achievement.getIconUrl())) {
					Achievement cached = GameCacheDatabase.getInstance(context).findAchievement(achievement.getAchievementId());
					if (cached != null && cached.getIconBytes() != null) {
						// Copies the cached bytes onto the list item so that later binds skip the
						// database lookup.
						achievement.setIconBytes(cached.getIconBytes());
						Bitmap bitmap = CommunityUtils.decodeBitmap(cached.getIconBytes());
						imageView.setImageBitmap(achievement.isUnlockedFlag() ? bitmap : CommunityUtils.toGrayscale(bitmap));
					} else if (cached == null) {
						Achievement.downloadImage(context, this,
								new Achievement(achievement.getAchievementId(), achievement.getIconUrl()), true);
					} else {
						Achievement.downloadImage(context, this,
								new Achievement(achievement.getAchievementId(), achievement.getIconUrl()), false);
					}
				}
			}
		}
	}
}
