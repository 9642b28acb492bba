/*
 * List adapter for MessageItem rows. The caller supplies the list with setMessages and can turn
 * off title truncation, and getView then renders each row. Type 0 items are user messages: the
 * title shows the sender, and the avatar goes through a soft-reference bitmap cache, then the
 * GameCacheDatabase user record, then a network fetch. Other types show their subject and an icon
 * from CommunityActivity.menuItemMap under the key "MessageType" plus the type. The inherited
 * empty, endReached and hasFooter flags add the empty, state and footer rows as in the other list
 * adapters.
 */
package cn.telvebex.gamecommunity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvebex.gamecommunity.activity.CommunityActivity;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.social.Category;
import cn.telvebex.gamecommunity.social.MessageItem;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.Constants;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.lang.ref.SoftReference;
import java.util.List;

public final class MessageAdapter extends CommunityListAdapter {

    /**
     * Raw list of MessageItem objects, where null entries become state view 1 rows. It stays null
     * until setMessages is called.
     */
    private List messages;
    // 是否在标题中显示消息计数，并将内容单行显示
    private boolean truncateTitles = true;

    public MessageAdapter(Context context) {
        super(context);
    }

    public final void setMessages(List messages) {
        this.messages = messages;
    }

    public final void setTruncateTitles(boolean truncateTitles) {
        this.truncateTitles = truncateTitles;
    }

    @Override
    public final int getCount() {
        // Five messages with hasFooter set give 6 rows. An empty or null list gives 1 row.
        int len = messages != null ? messages.size() : 0;
        if(len == 0) {
            len = 1;// Reserve a position for empty view
        }else if(hasFooter) {
            len++;// Reserve a position for footer view
        }
        return len;
    }

    @Override
    public final Object getItem(int position) {
        return messages != null && position >= 0 && position < messages.size() ? messages.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        // Footer and out-of-range positions return -1.
        return messages != null && position >= 0 && position < messages.size() ? ((MessageItem) messages.get(position)).getMsgId() : -1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = null;
        // With no data, empty chooses the empty-content view, or state view 5 when endReached is
        // set. Without empty, state view 3 is shown.
        if(messages == null || messages.size() == 0) {
            if(empty) {
                if(endReached) {
                    row = CommunityUtils.createStateView(context, inflater, (byte) 5);
                }else {
                    row = CommunityUtils.createEmptyView(context, inflater, ResourceIds.getStringId("gc_message_empty_content"));
                }
            }else {
                row = CommunityUtils.createStateView(context, inflater, (byte) 3);
            }
        }else {
            // Read once per call, and it assumes a signed-in user, because getUserInfo() and
            // getUserId() are dereferenced without null checks.
            String userId = CommunityManager.getInstance().getUserInfo().getUserId();
            if(position < messages.size()) {
                MessageItem item = (MessageItem) messages.get(position);
                if(item == null) {
                    row = CommunityUtils.createStateView(context, inflater, (byte) 1);
                }else {
                    // Comparing with the current user's id picks the layout, so messages the user
                    // sent use a separate row layout.
                    if(userId.equals(item.getMsgFromId())) {
                        row = inflater.inflate(ResourceIds.getLayoutId("gc_list_item_message_my"), null);
                    }else {
                        row = inflater.inflate(ResourceIds.getLayoutId("gc_list_item_message"), null);
                    }
                    MessageViewHolder holder;
                    // The row was just inflated, so this branch depends on whether the layout
                    // itself carries a tag. convertView is not reused here.
                    if(row.getTag() == null) {
                        holder = new MessageViewHolder();
                        holder.senderText = (TextView) row.findViewById(ResourceIds.getIdResId("gcTvMessageFrom"));
                        holder.contentText = (TextView) row.findViewById(ResourceIds.getIdResId("gcTvMessageContent"));
                        holder.timeText = (TextView) row.findViewById(ResourceIds.getIdResId("gcTvMessageTime"));
                        holder.avatarImage = (ImageView) row.findViewById(ResourceIds.getIdResId("gcIvUserIcon"));
                        row.setTag(holder);
                    }else {
                        holder = (MessageViewHolder) row.getTag();
                    }
                    // Non-zero types are shown by subject, and senderText is not set on the else
                    // path for them.
                    if(item.getType() != 0) {
                        holder.senderText.setText(item.getSubject());
                    }else {
                        if(truncateTitles) {
                            holder.contentText.setSingleLine(true);
                            holder.contentText.setEllipsize(TextUtils.TruncateAt.END);
                            // A sender named A with 2 new out of 5 gives the title "A(2/5)". The
                            // content is cut to one line with a trailing ellipsis.
                            holder.senderText.setText(new StringBuilder(String.valueOf(item.getMsgFrom())).append("(").append(item.getNewCount()).append("/").append(item.getCount()).append(")").toString());
                        }else {
                            holder.senderText.setText(item.getMsgFrom());
                        }
                    }
                    holder.contentText.setText(item.getContent());
                    holder.timeText.setText(CommunityUtils.formatShortTime(item.getDateline()));
                    // The avatar source depends on the type: type 0 uses the sender's profile
                    // picture, and every other type uses a category icon.
                    switch(item.getType()) {
                        case 0: {
                            ImageView imageView = holder.avatarImage;
                            // Rows with no sender name or no picture URL keep whatever image the
                            // inflated layout shows.
                            if(item != null && !TextUtils.isEmpty(item.getMsgFrom()) && !TextUtils.isEmpty(item.getProfilePictureUrl())) {
                                boolean loadPicture = false;
                                // The cache is keyed by picture URL and holds SoftReferences. An
                                // entry whose bitmap was collected is dropped and reloaded below.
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
                                    // The default icon is shown first so the row is never blank
                                    // while a picture loads.
                                    imageView.setImageResource(Constants.defaultIconRes);
                                    if(!isImageLoadingDisabled()) {
                                        // The local database is checked by sender id before any
                                        // network fetch. A stored picture is decoded and put back
                                        // into the memory cache under the URL.
                                        UserInfo cachedUser = GameCacheDatabase.getInstance(context).findUser(item.getMsgFromId());
                                        if(cachedUser != null && cachedUser.getProfilePicture() != null) {
                                            Bitmap bmp = CommunityUtils.decodeBitmap(cachedUser.getProfilePicture());
                                            imageCache.put(item.getProfilePictureUrl(), new SoftReference(bmp));
                                            imageView.setImageBitmap(bmp);
                                        }else {// 本地没有头像时从网络获取
                                            // The last argument is true when the sender has no
                                            // database record, and false when a record exists but
                                            // has no picture. trimCache runs before each fetch is
                                            // queued.
                                            if(cachedUser == null) {
                                                trimCache();
                                                UserInfo.cacheProfilePicture(context, this, new UserInfo(item.getMsgFromId(), item.getProfilePictureUrl()), true);
                                            }else if(cachedUser.getProfilePicture() == null) {
                                                trimCache();
                                                UserInfo.cacheProfilePicture(context, this, new UserInfo(item.getMsgFromId(), item.getProfilePictureUrl()), false);
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        }
                        default: {
                            ImageView imageView = holder.avatarImage;
                            // If no category is registered for this type, the avatar keeps the
                            // layout's image.
                            Category c = (Category) CommunityActivity.menuItemMap.get("MessageType" + item.getType());
                            if(c != null) {
                                if(c.getIconBytes() != null) {
                                    imageView.setImageBitmap(CommunityUtils.decodeBitmap(c.getIconBytes()));
                                }else {
                                    // Icon bytes not loaded yet are fetched with this adapter
                                    // passed in, and the current row keeps its existing image
                                    // until then.
                                    Category.loadIconForList(context, this, c);
                                }
                            }
                        }
                    }
                }
            }else {
                // The position past the last message is the footer. It shows state view 5 when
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
