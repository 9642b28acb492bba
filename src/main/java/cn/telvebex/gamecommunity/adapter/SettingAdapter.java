/*
 * Binds ConfigDetails entries to settings rows, each showing a name, a description and a check box
 * that mirrors the entry's selected field. It follows the same pattern as the other list adapters:
 * one state row when the list is empty, a tagged holder for recycled rows, and state rows for null
 * entries and for positions past the list.
 */
package cn.telvebex.gamecommunity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.telvebex.gamecommunity.social.ConfigDetails;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.ResourceIds;

import java.util.List;

/**
 * 
 * 系统设置布局适配器
 */
public final class SettingAdapter extends CommunityListAdapter {

    /**
     * Raw list of ConfigDetails, stored as given by setItems.
     */
    private List items;

    public SettingAdapter(Context context) {
        super(context);
    }

    public final void setItems(List list) {
        items = list;
    }

    /**
     * Reports at least one row so the empty or loading state has a place to appear.
     */
    public final int getCount() {
        int count = items == null ? 0 : items.size();
        if (count == 0) {
            count = 1;
        }
        return count;
    }

    public final Object getItem(int position) {
        if (items == null || position < 0 || position >= items.size()) return null;
        return items.get(position);
    }

    public final long getItemId(int position) {
        // Starts at -1, which is returned for positions outside the list and when getSequence
        // throws NumberFormatException.
        long id = -1l;
        if (items != null && position >= 0 && position < items.size()) {
            try {
                id = ((ConfigDetails) items.get(position)).getSequence();
            } catch (NumberFormatException e) {
            }
        }
        return id;
    }

    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        View rootView;
        if (items == null || items.size() == 0) {
            // Unlike the game and leaderboard adapters, an empty list with empty set and
            // endReached unset shows state code 2 rather than an empty-content message.
            if (empty) {
                if (endReached) {
                    rootView = CommunityUtils.createStateView(context, inflater, (byte) 5);
                } else {
                    rootView = CommunityUtils.createStateView(context, inflater,
                                                              (byte) 2);
                }
            } else {
                rootView = CommunityUtils.createStateView(context, inflater, (byte) 3);
            }
        } else {
            if (position < items.size()) {
                ConfigDetails temp = (ConfigDetails) items.get(position);
                // Null entries become state code 1.
                if (temp == null) {
                    rootView = CommunityUtils.createStateView(context, inflater, (byte) 1);
                } else {
                    SettingViewHolder holder;
                    if (convertView != null && convertView.getTag() != null) {
                        holder = (SettingViewHolder) convertView.getTag();
                    } else {
                        convertView = inflater.inflate(ResourceIds.getLayoutId("gc_list_item_setting"), null);
                        holder = new SettingViewHolder();
                        holder.name = (TextView) convertView.findViewById(ResourceIds.getIdResId("gcTvConfigName"));
                        holder.desc = (TextView) convertView.findViewById(ResourceIds.getIdResId("gcTvConfigDesc"));
                        holder.checkBox = (CheckBox) convertView.findViewById(ResourceIds.getIdResId("gcIvSetting"));
                        convertView.setTag(holder);
                    }
                    holder.name.setText(temp.getConfigName());
                    holder.desc.setText(temp.getDescription());
                    // The check box only reflects temp.selected; no change listener is attached in
                    // this method.
                    holder.checkBox.setChecked(temp.selected);
                    rootView = convertView;
                }
            } else {
                // Positions beyond the list give code 5 once endReached is set, else code 4.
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
