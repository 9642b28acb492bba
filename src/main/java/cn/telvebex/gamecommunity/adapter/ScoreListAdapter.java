/*
 * Binds leaderboard scores to list rows showing rank or a medal, player name, avatar, formatted
 * score, completion date and an optional challenge button. A row is reused when convertView
 * carries a ScoreViewHolder tag. Tapping a row goes through PlayerDialogClickListener and the
 * challenge button through ChallengeClickListener, and both reach back into this adapter for its
 * context and activity. Avatars are looked up in the same order as in ReplyListAdapter:
 * soft-reference cache, then the local user database, then a request.
 */
package cn.telvebex.gamecommunity.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvebex.gamecommunity.activity.BaseActivity;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.social.HighScore;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.Constants;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.lang.ref.SoftReference;
import java.util.List;

public final class ScoreListAdapter extends CommunityListAdapter {

	private List<HighScore> items;
	/**
	 * Starts false; the challenge button shows only when this is true and the score is not
	 * selected.
	 */
	private boolean showChallenge;
	/**
	 * Starts true; while true, medal icons replace the rank number for ranks 1 to 3.
	 */
	private boolean showMedal;

	/**
	 * Takes a BaseActivity because the click listeners use adapter.activity to show progress and
	 * start screens.
	 */
	public ScoreListAdapter(BaseActivity activity) {
		super(activity);
		showChallenge = false;
		showMedal = true;
	}

	public final void setItems(List<HighScore> items) {
		this.items = items;
	}

	@Override
	public final int getCount() {
		// Example: 20 scores with hasFooter set give 21 rows; a null or empty list gives 1 row for
		// the state or empty view.
		int count = 0;
		if (items != null) {
			count = items.size();
		}
		if (count == 0) {
			count++;
		} else {
			if (hasFooter) {
				count++;
			}
		}
		return count;
	}

	@Override
	public final Object getItem(int position) {
		if (items != null && position >= 0 && position < items.size()) {
			return items.get(position);
		} else {
			return null;
		}
	}

	@Override
	public final long getItemId(int position) {
		if (items != null && position >= 0 && position < items.size()) {
			HighScore score = items.get(position);
			// The rank is used as the row id, so two scores with the same rank share an id;
			// out-of-range positions get -1.
			return score.getRank();
		} else {
			return -1;
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (items != null && items.size() != 0) {
			if (position < items.size()) {
				HighScore score = items.get(position);
				if (score == null) {
					convertView = CommunityUtils.createStateView(context,
							inflater, (byte) 1);
				} else {
					ScoreViewHolder holder;
					// A new row is inflated only when there is no view to recycle or the view has
					// no holder tag; otherwise the tagged holder's views are reused.
					if (convertView == null || convertView.getTag() == null) {
						convertView = inflater.inflate(ResourceIds
								.getLayoutId("gc_list_item_score"), null);
						holder = new ScoreViewHolder();
						holder.medalIcon = (ImageView) convertView
								.findViewById(ResourceIds.getIdResId("gcIvRank"));
						holder.rank = (TextView) convertView
								.findViewById(ResourceIds.getIdResId("gcTvRank"));
						holder.userName = (TextView) convertView
								.findViewById(ResourceIds
										.getIdResId("gcTvUserName"));
						holder.userProfile = (ImageView) convertView
								.findViewById(ResourceIds
										.getIdResId("gcIvUserProfile"));
						holder.score = (TextView) convertView
								.findViewById(ResourceIds.getIdResId("gcTvScore"));
						holder.completeDate = (TextView) convertView
								.findViewById(ResourceIds
										.getIdResId("gcTvCompleteDate"));
						holder.challengeButton = (Button) convertView
								.findViewById(ResourceIds
										.getIdResId("gcBtnChallenge"));
						convertView.setTag(holder);
					} else {
						holder = (ScoreViewHolder) convertView.getTag();
					}
					ImageView profileIcon = holder.userProfile;
					// Use the cached avatar if still held, otherwise show the
					// default icon and take it from the local cache or request it
					loadIcon: {
						// On a cache hit, break loadIcon leaves only the avatar lookup, so rank,
						// name, score, date and listeners below are still bound.
						if (score != null && !TextUtils.isEmpty(score.getUid())
								&& !TextUtils.isEmpty(score.getProfilePictureUrl())) {
							if (imageCache.containsKey(score.getProfilePictureUrl())) {
								if (((SoftReference) imageCache.get(score
										.getProfilePictureUrl())).get() != null) {
									profileIcon
											.setImageBitmap((Bitmap) ((SoftReference) imageCache
													.get(score.getProfilePictureUrl()))
													.get());
									break loadIcon;
								}
								// Reclaimed bitmaps are dropped from the cache so the lookup below
								// can reload them.
								imageCache.remove(score.getProfilePictureUrl());
							}
							// Setting the default icon first also clears an avatar left from an
							// earlier score when the row is recycled.
							profileIcon
									.setImageResource(Constants.defaultIconRes);
							if (!isImageLoadingDisabled()) {
								UserInfo cachedUser = GameCacheDatabase
										.getInstance(context).findUser(
												score.getUid());
								if (cachedUser != null
										&& cachedUser.getProfilePicture() != null) {
									Bitmap bitmap = CommunityUtils
											.decodeBitmap(cachedUser
													.getProfilePicture());
									imageCache.put(score.getProfilePictureUrl(),
											new SoftReference<>(bitmap));
									profileIcon.setImageBitmap(bitmap);
								} else if (cachedUser == null) {
									// The user is unknown locally, so the cache is trimmed and the
									// picture requested with true; the branch below passes false
									// for a known user with no picture.
									trimCache();
									UserInfo.cacheProfilePicture(context, this,
											new UserInfo(score.getUid(), score
													.getProfilePictureUrl()), true);
								} else if (cachedUser.getProfilePicture() == null) {
									trimCache();
									UserInfo.cacheProfilePicture(context, this,
											new UserInfo(score.getUid(), score
													.getProfilePictureUrl()), false);
								}
							}
						}
					}
					holder.rank.setText(String.valueOf(score.getRank()));
					holder.userName.setText(score.getName());
					// The score is passed as a Long into the gc_leaderboard_score format string.
					holder.score.setText(String.format(context
							.getString(ResourceIds
									.getStringId("gc_leaderboard_score")),
							Long.valueOf(score.getScore())));
					holder.completeDate.setText(score.getCompleteDate());
					// Visibility is set in both branches so a recycled row never keeps a button
					// meant for another score; selected scores never show it.
					if (showChallenge && !score.selected) {
						holder.challengeButton.setVisibility(View.VISIBLE);
						holder.challengeButton
								.setOnClickListener(new ChallengeClickListener(
										this, score));
					} else {
						holder.challengeButton.setVisibility(View.GONE);
					}
					// A new listener on every bind ties the row to the score it shows now, not the
					// one it was recycled from.
					convertView
							.setOnClickListener(new PlayerDialogClickListener(
									this, score));
					if (showMedal) {
						// Example: rank 2 shows gc_icon_medal_2 and hides the rank text, while
						// rank 4 hides the medal and shows "4". Both views are set every time
						// because the row may come from another rank.
						switch (score.getRank()) {
						case 1:
							holder.medalIcon.setImageResource(ResourceIds
									.getDrawableId("gc_icon_medal_1"));
							holder.medalIcon.setVisibility(View.VISIBLE);
							holder.rank.setVisibility(View.GONE);
							break;
						case 2:
							holder.medalIcon.setImageResource(ResourceIds
									.getDrawableId("gc_icon_medal_2"));
							holder.medalIcon.setVisibility(View.VISIBLE);
							holder.rank.setVisibility(View.GONE);
							break;
						case 3:
							holder.medalIcon.setImageResource(ResourceIds
									.getDrawableId("gc_icon_medal_3"));
							holder.medalIcon.setVisibility(View.VISIBLE);
							holder.rank.setVisibility(View.GONE);
							break;
						default:
							holder.medalIcon.setVisibility(View.GONE);
							holder.rank.setVisibility(View.VISIBLE);
							break;
						}
					} else {
						holder.medalIcon.setVisibility(View.GONE);
						holder.rank.setVisibility(View.VISIBLE);
					}
				}
			} else {
				// Footer row: state view 5 once endReached is set, otherwise state view 4.
				if (endReached) {
					convertView = CommunityUtils.createStateView(context,
							inflater, (byte) 5);
				} else {
					convertView = CommunityUtils.createStateView(context,
							inflater, (byte) 4);
				}
			}
		} else {
			// With no scores, a set empty flag gives state view 5 or the empty-leaderboard message
			// depending on endReached; an unset empty flag gives state view 3.
			if (empty) {
				if (endReached) {
					convertView = CommunityUtils.createStateView(context,
							inflater, (byte) 5);
				} else {
					convertView = CommunityUtils
							.createEmptyView(context, inflater, ResourceIds
									.getStringId("gc_leaderboard_empty_content"));
				}
			} else {
				convertView = CommunityUtils.createStateView(context, inflater,
						(byte) 3);
			}
		}
		return convertView;
	}

}
