/*
 * Views of one friend-request row, kept in the row's tag for reuse.
 */
package cn.telvebex.gamecommunity.adapter;

import android.widget.Button;
import android.widget.TextView;

final class FriendApplyItemHolder {
  TextView name;
  TextView date;
  Button acceptButton;
  Button ignoreButton;
}
