/*
 * List adapter that shows UserInfo entries as medal-player rows with name, title, medal count and
 * avatar. The caller sets the list with setMedalPlayers and then drives getCount and getView. The
 * inherited empty, endReached and hasFooter flags choose between an empty view, state rows, data
 * rows and a trailing footer. Avatars go through the inherited loadImage.
 */
package cn.telvebex.gamecommunity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.List;

public final class MedalPlayerAdapter extends CommunityListAdapter {

    /**
     * Raw list of UserInfo objects, and null items are allowed. It stays null until
     * setMedalPlayers is called, and a null list is treated like an empty one.
     */
    private List medalPlayers;

    public MedalPlayerAdapter(Context context) {
        super(context);
    }

    public final void setMedalPlayers(List medalPlayers) {
        this.medalPlayers = medalPlayers;
    }

    @Override
    public final int getCount() {
        // Three players with hasFooter set give 4 rows, and without it 3 rows. A null or empty
        // list gives 1 row for the empty or state view, whatever hasFooter is.
        int len = medalPlayers != null ? medalPlayers.size() : 0;
        if(len == 0) {
            len = 1;// Reserve a position for empty view
        }else if(hasFooter) {
            len++;// Reserve a position for footer view
        }
        return len;
    }

    @Override
    public final Object getItem(int position) {
        // Out-of-range positions, including the footer position, return null rather than throwing.
        return medalPlayers != null && position >= 0 && position < medalPlayers.size() ? medalPlayers.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        // The user id string is parsed as a long, so a non-numeric id makes parseLong throw
        // NumberFormatException. Footer and out-of-range positions return -1.
        return medalPlayers != null && position >= 0 && position < medalPlayers.size() ? Long.parseLong(((UserInfo) medalPlayers.get(position)).getUserId()) : -1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = null;
        // With no data there is one row. If empty is set, the empty-content view is shown, or
        // state view 5 when endReached is also set. Otherwise state view 3 is shown.
        if(medalPlayers == null || medalPlayers.size() == 0) {
            if(empty) {
                if(endReached) {
                    row = CommunityUtils.createStateView(context, inflater, (byte) 5);
                }else {
                    row = CommunityUtils.createEmptyView(context, inflater, ResourceIds.getStringId("gc_medal_friend_empty_content"));
                }
            }else {
                row = CommunityUtils.createStateView(context, inflater, (byte) 3);
            }
        }else {
            if(position < medalPlayers.size()) {
                UserInfo item = (UserInfo) medalPlayers.get(position);
                if(item == null) {
                    // A null entry in the list renders as state view 1 instead of a player row.
                    row = CommunityUtils.createStateView(context, inflater, (byte) 1);
                }else {
                    MedalPlayerViewHolder holder;
                    // State and empty views have no tag, so a recycled view without a holder is
                    // replaced by a fresh inflate instead of being cast.
                    if(convertView == null || convertView.getTag() == null) {
                        row = inflater.inflate(ResourceIds.getLayoutId("gc_list_item_medal_player"), null);
                        holder = new MedalPlayerViewHolder();
                        holder.avatar = (ImageView) row.findViewById(ResourceIds.getIdResId("gc_image1"));
                        holder.title = (TextView) row.findViewById(ResourceIds.getIdResId("gc_text1"));
                        holder.subtitle = (TextView) row.findViewById(ResourceIds.getIdResId("gc_text2"));
                        holder.detail = (TextView) row.findViewById(ResourceIds.getIdResId("gc_text3"));
                        row.setTag(holder);
                    }else {
                        row = convertView;
                        holder = (MedalPlayerViewHolder) convertView.getTag();
                    }
                    holder.title.setText(item.getUserName());
                    holder.subtitle.setText(item.getUserTitle());
                    // The gc_achievement_desc string is a format pattern that receives the medal
                    // count as its single argument.
                    holder.detail.setText(String.format(context.getString(ResourceIds.getStringId("gc_achievement_desc")), item.getMedalNum()));
                    loadImage(item, holder.avatar);
                }
            }else {
                // A position at or past the list size is the footer row. It shows state view 5
                // when endReached is set and state view 4 otherwise.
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
