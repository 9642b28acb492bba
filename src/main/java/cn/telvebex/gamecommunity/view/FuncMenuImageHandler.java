/*
 * Runs on the handler's looper and places a loaded category icon into one of three function menu
 * image views, picking the view by the category key. Messages whose object is not a Category, or
 * whose key matches none of INTERACTION, USERHOME or STROLL, change nothing.
 */
package cn.telvebex.gamecommunity.view;

import android.os.Handler;
import android.os.Message;

import cn.telvebex.gamecommunity.social.Category;
import cn.telvebex.gamecommunity.util.CommunityUtils;

//加载图片Handler
  final class FuncMenuImageHandler extends Handler {

    final FuncMenuView funcMenuView;

    FuncMenuImageHandler(FuncMenuView funcMenuView) {
      this.funcMenuView = funcMenuView;
    }

    @Override
    public final void handleMessage(Message msg) {
      if (msg.obj != null && msg.obj instanceof Category) {
        Category category = (Category) msg.obj;
        // Only exact keys match, so a category keyed with a "_FOCUS" suffix falls through all
        // three branches and is dropped here.
        if ("INTERACTION".equals(category.getKey())) {// 互动
          funcMenuView.interactionIcon.setImageBitmap(CommunityUtils.decodeBitmap(category
          .getIconBytes()));
        } else if ("USERHOME".equals(category.getKey())) {// 用户
          funcMenuView.userIcon.setImageBitmap(CommunityUtils.decodeBitmap(category.getIconBytes()));
        } else if ("STROLL".equals(category.getKey())) {// 游戏
          funcMenuView.gameIcon.setImageBitmap(CommunityUtils.decodeBitmap(category.getIconBytes()));
        }
      }
    }
  }
