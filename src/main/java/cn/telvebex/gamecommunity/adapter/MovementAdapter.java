/*
 * List adapter for Movement entries. Each row shows link-enabled message text, a type icon looked
 * up in CommunityActivity.menuItemMap under "DynamicType" plus the type, and optionally the user's
 * avatar. Two switches set by the caller control rows: setClickable attaches a
 * MovementClickListener to the link text, and enableImages shows avatars loaded through the same
 * memory cache, database and network chain as the message list. Empty, state and footer rows
 * follow the inherited empty, endReached and hasFooter flags.
 */
package cn.telvebex.gamecommunity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvebex.gamecommunity.activity.CommunityActivity;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.social.Category;
import cn.telvebex.gamecommunity.social.Movement;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.Constants;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.lang.ref.SoftReference;
import java.util.List;

public final class MovementAdapter extends CommunityListAdapter {

    /**
     * Raw list of Movement objects, where null entries render as state view 1. It stays null until
     * setMovements is called.
     */
    private List movements;
    // 是否显示头像图片
    private boolean showImages = false;
    /**
     * When false, buildLinkText receives a null listener.
     */
    private boolean clickable = false;

    public MovementAdapter(Context context) {
        super(context);
    }

    public final void setMovements(List movements) {
        this.movements = movements;
    }

    /**
     * 设置Item是否可点击
     */
    public final void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * 启用头像图片
     */
    public final void enableImages() {
        // There is no call to turn avatars back off. Rows created while this is false have their
        // avatar view set to GONE.
        showImages = true;
    }

    @Override
    public final int getCount() {
        // Four movements with hasFooter set give 5 rows. An empty or null list gives 1 row.
        int len = movements != null ? movements.size() : 0;
        if(len == 0) {
            len = 1;// Reserve a position for empty view
        }else if(hasFooter) {
            len++;// Reserve a position for footer view
        }
        return len;
    }

    @Override
    public final Object getItem(int position) {
        return movements != null && position >= 0 && position < movements.size() ? movements.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        // The movement id is parsed as a long, so a non-numeric id throws NumberFormatException.
        // Footer and out-of-range positions return -1.
        return movements != null && position >= 0 && position < movements.size() ? Long.parseLong(((Movement) movements.get(position)).getMovementId()) : -1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = null;
        // With no data there is one row: the empty-content view, state view 5 when empty and
        // endReached are both set, or state view 3 when empty is not set.
        if(movements == null || movements.size() == 0) {
            if(empty) {
                if(endReached) {
                    row = CommunityUtils.createStateView(context, inflater, (byte) 5);
                }else {
                    row = CommunityUtils.createEmptyView(context, inflater, ResourceIds.getStringId("gc_movement_empty_content"));
                }
            }else {
                row = CommunityUtils.createStateView(context, inflater, (byte) 3);
            }
        }else {
            if(position < movements.size()) {
                Movement item = (Movement) movements.get(position);
                if(item == null) {
                    row = CommunityUtils.createStateView(context, inflater, (byte) 1);
                }else {
                    MovementViewHolder holder;
                    // Untagged recycled views, which are state or empty rows, are not reused as
                    // movement rows.
                    if(convertView == null || convertView.getTag() == null) {
                        row = inflater.inflate(ResourceIds.getLayoutId("gc_list_item_movement"), null);
                        holder = new MovementViewHolder();
                        holder.avatarImage = (ImageView) row.findViewById(ResourceIds.getIdResId("gcIvUserIcon"));
                        holder.typeIcon = (ImageView) row.findViewById(ResourceIds.getIdResId("gcIvTypeIcon"));
                        holder.titleText = (TextView) row.findViewById(ResourceIds.getIdResId("gcTvTitle"));
                        row.setTag(holder);
                    }else {
                        row = convertView;
                        holder = (MovementViewHolder) convertView.getTag();
                    }
                    MovementClickListener listener;
                    if(!clickable) {
                        listener = null;
                    }else {
                        // A new listener is made for each bind, so the click always opens the
                        // movement bound last to this row.
                        listener = new MovementClickListener(MovementAdapter.this, item);
                    }
                    holder.titleText.setText(CommunityUtils.buildLinkText(context, item.getMessage(), listener));
                    // LinkMovementMethod makes the clickable spans in the text respond to taps.
                    // Without it the links would not react.
                    holder.titleText.setMovementMethod(LinkMovementMethod.getInstance());
                    ImageView imageView = holder.typeIcon;
                    Category c = (Category) CommunityActivity.menuItemMap.get("DynamicType" + item.getType());
                    // If no category is registered for this type, the recycled row keeps its
                    // previous type icon.
                    if(c != null) {
                        if(c.getIconBytes() != null) {
                            imageView.setImageBitmap(CommunityUtils.decodeBitmap(c.getIconBytes()));
                        }else {
                            // Icons not loaded yet are fetched with this adapter passed in. This
                            // row is not changed until then.
                            Category.loadIconForList(context, MovementAdapter.this, c);
                        }
                    }
                    if(showImages) {
                        imageView = holder.avatarImage;
                        if(item != null && !TextUtils.isEmpty(item.getUid()) && !TextUtils.isEmpty(item.getProfilePictureUrl())) {
                            boolean loadPicture = false;
                            // Pictures are cached by URL as SoftReferences, and an entry whose
                            // bitmap was collected is removed and loaded again.
                            if(imageCache.containsKey(item.getProfilePictureUrl())) {
                                if(((SoftReference) imageCache.get(item.getProfilePictureUrl())).get() != null) {
                                    imageView.setImageBitmap((Bitmap) ((SoftReference) imageCache.get(item.getProfilePictureUrl())).get());
                                }else {
                                    imageCache.remove(item.getProfilePictureUrl());
                                    loadPicture = true;
                                }
                            }else {
                                loadPicture = true;
                            }
                            if(loadPicture) {
                                // The default icon covers a recycled row's old avatar while the
                                // new one is fetched.
                                imageView.setImageResource(Constants.defaultIconRes);
                                if(!isImageLoadingDisabled()) {
                                    // The database is checked by user id before the network. A
                                    // stored picture is decoded and cached in memory under the
                                    // URL.
                                    UserInfo cachedUser = GameCacheDatabase.getInstance(context).findUser(item.getUid());
                                    if(cachedUser != null && cachedUser.getProfilePicture() != null) {
                                        Bitmap bmp = CommunityUtils.decodeBitmap(cachedUser.getProfilePicture());
                                        imageCache.put(item.getProfilePictureUrl(), new SoftReference(bmp));
                                        imageView.setImageBitmap(bmp);
                                    }else {// 本地没有头像时从网络获取
                                        // The last argument is true when the user has no database
                                        // record and false when the record lacks a picture.
                                        // trimCache runs before each fetch.
                                        if(cachedUser == null) {
                                            trimCache();
                                            UserInfo.cacheProfilePicture(context, this, new UserInfo(item.getUid(), item.getProfilePictureUrl()), true);
                                        }else if(cachedUser.getProfilePicture() == null) {
                                            trimCache();
                                            UserInfo.cacheProfilePicture(context, this, new UserInfo(item.getUid(), item.getProfilePictureUrl()), false);
                                        }
                                    }
                                }
                            }
                        }
                        // Visibility is set on every bind, because recycled rows may come from
                        // either mode.
                        holder.avatarImage.setVisibility(View.VISIBLE);
                    }else {
                        holder.avatarImage.setVisibility(View.GONE);
                    }
                }
            }else {
                // The extra position after the data is the footer. It shows state view 5 when
                // endReached is set and state view 4 otherwise.
                if(endReached) {
                    row = CommunityUtils.createStateView(context, inflater, (byte) 5);
                }else {
                    row = CommunityUtils.createStateView(context, inflater, (byte) 4);
                }
            }
        }
        return row;
    }

}
