/*
 * Caches the views of one achievement-player row in the row's tag so getView skips repeated
 * lookups.
 */
package cn.telvebex.gamecommunity.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class AchievementPlayerHolder {
  ImageView icon;
  TextView name;
  TextView description;
  TextView feint;
  TextView completeDate;
  LinearLayout unlockTimeLayout;
}
