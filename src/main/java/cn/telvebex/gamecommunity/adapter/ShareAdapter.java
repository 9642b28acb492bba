/*
 * Lists share targets as rows that pair a label string resource with an icon drawable, both taken
 * from arrays given at construction. The icons array sets the row count, so the labels array needs
 * at least as many entries.
 */
package cn.telvebex.gamecommunity.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvebex.gamecommunity.util.ResourceIds;

public final class ShareAdapter extends CommunityListAdapter {

  private Drawable[] icons;
  private int[] labels;

  public ShareAdapter(Context context, Drawable[] icons, int[] labels) {
    super(context);
    this.icons = icons;
    this.labels = labels;
  }

  @Override
  public final int getCount() {
    return icons.length;
  }

  @Override
  public final Object getItem(int pos) {
    // Returns the drawable itself, and a position outside the array throws.
    return icons[pos];
  }

  @Override
  public final long getItemId(int pos) {
    // Ids are simply positions.
    return pos;
  }

  @Override
  public final View getView(int pos, View convertView, ViewGroup parent) {
    ShareItemHolder holder;
    if (convertView == null || convertView.getTag() == null) {
      convertView = inflater.inflate(ResourceIds.getLayoutId("gc_list_item_share"), null);
      holder = new ShareItemHolder();
      holder.text = (TextView) convertView
              .findViewById(ResourceIds.getIdResId("gcTvShareContent"));
      holder.icon = (ImageView) convertView
              .findViewById(ResourceIds.getIdResId("gcIvShareIcon"));
      convertView.setTag(holder);
    } else {
      holder = (ShareItemHolder) convertView.getTag();
    }

    holder.text.setText(labels[pos]);
    // Sets the drawable as the view background rather than as image content.
    holder.icon.setBackgroundDrawable(icons[pos]);

    return convertView;
  }

}
