/*
 * Binds user search results to rows showing name, avatar, a friend checkbox and either the game
 * the user plays or, after enableDetail, achievement, feint and highest-score lines. A row is
 * reused when convertView carries a SearchUserViewHolder tag, and avatars are loaded through
 * loadImage from CommunityListAdapter. Empty and footer rows are counted and drawn with the same
 * state views as the other list adapters here.
 */
package cn.telvebex.gamecommunity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.List;

public final class SearchUserListAdapter extends CommunityListAdapter {

	private List<UserInfo> items;
	/**
	 * Off until enableDetail is called; nothing in this class turns it off again.
	 */
	private boolean showDetail;

	public SearchUserListAdapter(Context context) {
		super(context);
		showDetail = false;
	}

	public final void setItems(List<UserInfo> items) {
		this.items = items;
	}

	/**
	 * Rows read the flag when they are bound, so rows already on screen change only when they are
	 * rebound.
	 */
	public final void enableDetail() {
		showDetail = true;
	}

	@Override
	public final int getCount() {
		// Example: 5 users with hasFooter set give 6 rows; a null or empty list gives 1 row.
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
			UserInfo user = items.get(position);
			// The user id string is parsed as a long, so it must be numeric; positions outside the
			// list get -1.
			return Long.parseLong(user.getUserId());
		} else {
			return -1;
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (items != null && items.size() != 0) {
			if (position < items.size()) {
				UserInfo user = items.get(position);
				if (user == null) {
					convertView = CommunityUtils.createStateView(context,
							inflater, (byte) 1);
				} else {
					SearchUserViewHolder holder;
					// Inflates and tags a new row only when convertView is missing or has no
					// holder; otherwise it reuses the tagged holder.
					if (convertView == null || convertView.getTag() == null) {
						convertView = inflater.inflate(ResourceIds
								.getLayoutId("gc_list_item_search_user"), null);
						holder = new SearchUserViewHolder();
						holder.icon = (ImageView) convertView
								.findViewById(ResourceIds.getIdResId("gcIvUserIcon"));
						holder.userName = (TextView) convertView
								.findViewById(ResourceIds.getIdResId("gcTvUserName"));
						holder.remark = (TextView) convertView
								.findViewById(ResourceIds.getIdResId("gcTvRemark"));
						holder.description = (TextView) convertView
								.findViewById(ResourceIds
										.getIdResId("gcTvDescription"));
						holder.selectBox = (CheckBox) convertView
								.findViewById(ResourceIds.getIdResId("gcCkbSelect"));
						convertView.setTag(holder);
					} else {
						holder = (SearchUserViewHolder) convertView.getTag();
					}
					holder.userName.setText(user.getUserName());
					if (showDetail) {
						// Two format strings are joined and then filled with achievementNum and
						// gameFeint in that order, so the placeholders across both strings must
						// match that order.
						String format = context
								.getString(ResourceIds
										.getStringId("gc_game_achievement_num_user"))
								+ context
										.getString(ResourceIds
												.getStringId("gc_game_achievement_feint_user"));
						holder.description
								.setText(String.format(format,
										user.achievementNum, user.gameFeint));
						holder.remark
								.setText(String
										.format(
												context
														.getString(ResourceIds
																.getStringId("gc_game_highest_score_user")),
												user.highestScore));
						holder.remark.setVisibility(View.VISIBLE);
					} else {
						// Without detail, the description shows the played game and the remark is
						// hidden; both views are set either way because the row may be recycled.
						holder.description.setText(user.getPlayGame());
						holder.remark.setVisibility(View.GONE);
					}
					// The checkbox is reset from isFriend on every bind so recycled rows do not
					// keep another user's state.
					holder.selectBox.setChecked(user.isFriend);
					loadImage(user, holder.icon);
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
			// With no users, a set empty flag gives state view 5 or the no-results message
			// depending on endReached; an unset empty flag gives state view 3.
			if (empty) {
				if (endReached) {
					convertView = CommunityUtils.createStateView(context,
							inflater, (byte) 5);
				} else {
					convertView = CommunityUtils
							.createEmptyView(context, inflater, ResourceIds
									.getStringId("gc_search_user_empty_content"));
				}
			} else {
				convertView = CommunityUtils.createStateView(context, inflater,
						(byte) 3);
			}
		}
		return convertView;
	}

}
