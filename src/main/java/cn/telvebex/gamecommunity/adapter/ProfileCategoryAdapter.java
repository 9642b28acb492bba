/*
 * Fixed list adapter for profile categories. It takes two parallel int arrays of string resource
 * ids, titles and descriptions, and renders row i from entry i of each. The row count and the
 * items come from titles alone.
 */
package cn.telvebex.gamecommunity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.telvebex.gamecommunity.util.ResourceIds;

public final class ProfileCategoryAdapter extends CommunityListAdapter {

    private int[] titles;
    private int[] descriptions;

    /**
     * The arrays are stored as given, and descriptions must be at least as long as titles, or
     * getView throws for the extra positions.
     */
    public ProfileCategoryAdapter(Context context, int[] titles, int[] descriptions) {
        super(context);
        this.titles = titles;
        this.descriptions = descriptions;
    }

    @Override
    public final int getCount() {
        // A null titles array throws here, and there is no empty-view row.
        return titles.length;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the title resource id boxed as an Integer. Out-of-range positions throw instead
        // of returning null.
        return titles[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row;
        ProfileCategoryViewHolder holder;
        if(convertView == null || convertView.getTag() == null) {
            row = inflater.inflate(ResourceIds.getLayoutId("gc_list_item_profile"), null);
            holder = new ProfileCategoryViewHolder();
            holder.titleText = (TextView) row.findViewById(ResourceIds.getIdResId("gcTvCategoryTitle"));
            holder.descText = (TextView) row.findViewById(ResourceIds.getIdResId("gcTvCategoryDesc"));
            row.setTag(holder);
        }else {
            row = convertView;
            holder = (ProfileCategoryViewHolder) convertView.getTag();
        }
        // setText(int) treats the value as a string resource id. For example, position 1 shows the
        // strings named by titles[1] and descriptions[1].
        holder.titleText.setText(titles[position]);
        holder.descText.setText(descriptions[position]);
        return row;
    }

}
