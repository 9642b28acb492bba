/*
 * Background thread that fetches the icons for one menu key, both its plain entry and its "_FOCUS"
 * entry, from CommunityActivity's shared menuItemMap. An entry is only fetched when it exists and
 * its icon bytes are still null, so icons already loaded are skipped; results go through the menu
 * view's touchHandler.
 */
package cn.telvebex.gamecommunity.view;

import cn.telvebex.gamecommunity.activity.CommunityActivity;
import cn.telvebex.gamecommunity.social.Category;

//加载图片线程
  final class FuncMenuImageLoader extends Thread {

    final FuncMenuView funcMenuView;

    private final String key;

    FuncMenuImageLoader(FuncMenuView funcMenuView, String key) {
      this.funcMenuView = funcMenuView;
      this.key = key;
    }

    @Override
    public final void run() {
      Category category = (Category) CommunityActivity.menuItemMap.get(key);
      if (category != null && category.getIconBytes() == null) {
        Category.loadIconWithHandler(funcMenuView.getContext(), funcMenuView.touchHandler, category);
      }
      category = (Category) CommunityActivity.menuItemMap.get(key + "_FOCUS");
      if (category != null && category.getIconBytes() == null) {
        Category.loadIconWithHandler(funcMenuView.getContext(), funcMenuView.touchHandler, category);
      }
    }
  }
