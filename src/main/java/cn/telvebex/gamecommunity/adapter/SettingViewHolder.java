/*
 * Holds the name, description and check box views of one settings row.
 */
package cn.telvebex.gamecommunity.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * 系统设置ViewHolder
 * 
 */
final class SettingViewHolder {
    TextView name;
    TextView desc;
    CheckBox checkBox;
}
