/*
 * Binds user search results to rows with avatar, name, location and an add-friend button that is
 * visible only after enableAddButton. Each bind attaches a new AddFriendClickListener holding this
 * adapter and the row's user, and that listener uses the adapter's activity to show progress while
 * the request runs. Empty and footer rows use the same counting and state views as the other
 * adapters here.
 */
package cn.telvebex.gamecommunity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvebex.gamecommunity.activity.BaseActivity;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.List;

public final class SearchUserResultListAdapter extends CommunityListAdapter {

	private List<UserInfo> items;
	private boolean showAddButton;

	/**
	 * Needs a BaseActivity because AddFriendClickListener calls adapter.activity.showProgress.
	 */
	public SearchUserResultListAdapter(BaseActivity activity) {
		super(activity);
		showAddButton = false;
	}

	public final void setItems(List<UserInfo> items) {
		this.items = items;
	}

	public final void enableAddButton() {
		showAddButton = true;
	}

	@Override
	public final int getCount() {
		// Example: 3 results with no footer give 3 rows; a null or empty list gives 1 row.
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
			// The user id is parsed as a long, so it must be numeric; positions outside the list
			// get -1.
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
					IconTextButtonHolder holder;
					// Reuses the tagged holder when convertView has one; otherwise it inflates the
					// result layout and tags it.
					if (convertView == null || convertView.getTag() == null) {
						convertView = inflater.inflate(ResourceIds
								.getLayoutId("gc_list_item_search_user_result"),
								null);
						holder = new IconTextButtonHolder();
						holder.icon = (ImageView) convertView
								.findViewById(ResourceIds
										.getIdResId("gcIvUserIcon"));
						holder.title = (TextView) convertView
								.findViewById(ResourceIds
										.getIdResId("gcTvUserName"));
						holder.subtitle = (TextView) convertView
								.findViewById(ResourceIds
										.getIdResId("gcTvUserRegion"));
						holder.button = (Button) convertView
								.findViewById(ResourceIds
										.getIdResId("gcBtnAddFriend"));
						convertView.setTag(holder);
					} else {
						holder = (IconTextButtonHolder) convertView.getTag();
					}
					holder.title.setText(user.getUserName());
					holder.subtitle.setText(user.getFullLocation());
					// Visibility is set on every bind so a recycled row follows the current flag.
					holder.button.setVisibility(showAddButton ? View.VISIBLE
							: View.GONE);
					// A new listener is attached on each bind, even while the button is hidden, so
					// a tap acts on the user the row shows now.
					holder.button.setOnClickListener(new AddFriendClickListener(this, user));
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
			// With no results, a set empty flag gives state view 5 or the no-results message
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
