/*
 * Binds a list of replies to ListView rows, drawing the current user's own replies with a separate
 * layout and each author's avatar from a soft-reference image cache, the local user database or a
 * request. getCount reserves one row for an empty list and one footer row after the replies when
 * hasFooter is set. getView chooses each position's view from items and from the endReached and
 * empty flags inherited from CommunityListAdapter. setItems stores the given list reference as it
 * is.
 */
package cn.telvebex.gamecommunity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.social.ReplyTopical;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.Constants;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.lang.ref.SoftReference;
import java.util.List;

public final class ReplyListAdapter extends CommunityListAdapter {

	/**
	 * Null until setItems is called; every accessor below checks for that.
	 */
	private List<ReplyTopical> items;
	/**
	 * Set true in the constructor; when true the avatar view is shown and loaded, otherwise it is
	 * hidden.
	 */
	private boolean showIcon;

	public ReplyListAdapter(Context context) {
		super(context);
		showIcon = true;
	}

	public final void setItems(List<ReplyTopical> items) {
		this.items = items;
	}

	@Override
	public final int getCount() {
		// Example: 10 replies with hasFooter set give 11 rows, the last being the footer; a null
		// or empty list gives 1 row whether or not hasFooter is set.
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
			ReplyTopical reply = items.get(position);
			// The reply id string is parsed as a long, so it must be numeric; positions outside
			// the list, such as the footer, get -1.
			return Long.parseLong(reply.getReplyTopicalId());
		} else {
			return -1;
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (items != null && items.size() != 0) {
			// A logged-in user is required here, because the current user's id is read for any
			// non-empty list, even when only the footer row is drawn.
			String currentUserId = CommunityManager.getInstance()
					.getUserInfo().getUserId();
			if (position < items.size()) {
				ReplyTopical reply = items.get(position);
				if (reply == null) {
					// A null entry in the list is drawn as state view 1.
					convertView = CommunityUtils.createStateView(context,
							inflater, (byte) 1);
				} else {
					// The current user's replies use the "my" layout. The layout is inflated on
					// every call instead of reusing convertView, so the tag check below usually
					// finds no holder and builds one.
					if (currentUserId.equals(((ReplyTopical) reply).getUid())) {
						convertView = inflater.inflate(ResourceIds
								.getLayoutId("gc_list_item_reply_my"), null);
					} else {
						convertView = inflater.inflate(ResourceIds
								.getLayoutId("gc_list_item_reply"), null);
					}
					ReplyViewHolder holder;
					if (convertView.getTag() == null) {
						holder = new ReplyViewHolder();
						holder.icon = (ImageView) convertView
								.findViewById(ResourceIds
										.getIdResId("gcIvUserIcon"));
						holder.userName = (TextView) convertView
								.findViewById(ResourceIds
										.getIdResId("gcTvUserName"));
						holder.replyTime = (TextView) convertView
								.findViewById(ResourceIds
										.getIdResId("gcTvReplyTime"));
						holder.replyContent = (TextView) convertView
								.findViewById(ResourceIds
										.getIdResId("gcTvReplyContent"));
						convertView.setTag(holder);
					} else {
						holder = (ReplyViewHolder) convertView.getTag();
					}
					holder.userName.setText(reply.getName());
					// The reply date is formatted with the shared Constants.dateFormat.
					holder.replyTime.setText(Constants.dateFormat.format(reply
							.getReplyDate()));
					holder.replyContent.setText(reply.getContent());
					if (showIcon) {
						holder.icon.setVisibility(View.VISIBLE);
						ImageView icon = holder.icon;
						// Use the cached avatar if still held, otherwise show the
						// default icon and take it from the local cache or request it
						if (reply != null && !TextUtils.isEmpty(reply.getUid())
								&& !TextUtils.isEmpty(reply.getProfilePictureUrl())) {
							// A cached entry whose bitmap has been reclaimed is removed, so the
							// code falls through to the default icon and a reload.
							if (imageCache.containsKey(reply.getProfilePictureUrl())) {
								if (((SoftReference) imageCache.get(reply
										.getProfilePictureUrl())).get() != null) {
									icon.setImageBitmap((Bitmap) ((SoftReference) imageCache
											.get(reply.getProfilePictureUrl())).get());
									// Returning early here skips nothing, because the avatar is
									// the last part of the row to be bound.
									return convertView;
								}
								imageCache.remove(reply.getProfilePictureUrl());
							}
							// The default icon is set first so the row has an image while the
							// avatar loads, or when image loading is disabled.
							icon.setImageResource(Constants.defaultIconRes);
							if (!isImageLoadingDisabled()) {
								// If the database holds the user's picture bytes, they are
								// decoded, cached under the picture URL and shown at once without
								// a request.
								UserInfo cachedUser = GameCacheDatabase
										.getInstance(context).findUser(
												reply.getUid());
								if (cachedUser != null
										&& cachedUser.getProfilePicture() != null) {
									Bitmap bitmap = CommunityUtils
											.decodeBitmap(cachedUser
													.getProfilePicture());
									imageCache.put(reply.getProfilePictureUrl(),
											new SoftReference<>(bitmap));
									icon.setImageBitmap(bitmap);
								} else if (cachedUser == null) {
									// The user is not in the database, so the cache is trimmed and
									// the picture requested with true; the next branch passes
									// false for a known user who has no picture yet.
									trimCache();
									UserInfo.cacheProfilePicture(context, this,
											new UserInfo(reply.getUid(), reply
													.getProfilePictureUrl()), true);
								} else if (cachedUser.getProfilePicture() == null) {
									trimCache();
									UserInfo.cacheProfilePicture(context, this,
											new UserInfo(reply.getUid(), reply
													.getProfilePictureUrl()), false);
								}
							}
						}
					} else {
						holder.icon.setVisibility(View.GONE);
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
			// With no replies, a set empty flag gives state view 5 when endReached is set and the
			// empty-reply message when it is not; an unset empty flag gives state view 3.
			if (empty) {
				if (endReached) {
					convertView = CommunityUtils.createStateView(context,
							inflater, (byte) 5);
				} else {
					convertView = CommunityUtils
							.createEmptyView(context, inflater, ResourceIds
									.getStringId("gc_reply_empty_content"));
				}
			} else {
				convertView = CommunityUtils.createStateView(context, inflater,
						(byte) 3);
			}
		}
		return convertView;
	}

}
