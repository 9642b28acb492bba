/*
 * Receives pages of movements for the dynamic view's tab 1, adding them to friendsDynamics and,
 * through appendDynamics with code 2, to the view. A failure hides the friends loading indicator,
 * toasts the message and marks friendsAdapter ended.
 */
package cn.telvebex.gamecommunity.view;

import cn.telvebex.gamecommunity.social.MovementListCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

final class DynamicUserHomeCallback extends MovementListCallback {

    final DynamicView dynamicView;

    DynamicUserHomeCallback(DynamicView dynamicView) {
      this.dynamicView = dynamicView;
    }

    @Override
    public final void onFailure(String _message) {
      DynamicView.hideFriendsLoading(dynamicView);
      CommunityUtils.showToastText(dynamicView.activity, _message);
      dynamicView.friendsAdapter.setEmpty(true);
      dynamicView.friendsAdapter.setEndReached();
    }

    @Override
    public final void onMovementsLoaded(List _movements, int _count, int _size) {
      // The old counters are held here so they can be restored when tab 1 is not the one on
      // screen.
      int shownSize = dynamicView.cacheSize, shownCount = dynamicView.cacheCount;
      dynamicView.cacheCount = _count;
      dynamicView.cacheSize = _size;
      DynamicView.hideFriendsLoading(dynamicView);
      dynamicView.friendsDynamics.addAll(_movements);
      DynamicView.appendDynamics(dynamicView, _movements, 2);
      dynamicView.friendsAdapter.setEmpty(true);
      // The footer uses the page's own counters: size 10 against count 10 hides it, size 10
      // against count 12 keeps it.
      dynamicView.friendsAdapter.setHasFooter(
        dynamicView.cacheSize < dynamicView.cacheCount);
      // notifyDataSetChanged comes last so the list redraws with the new items and the footer
      // state at once.
      dynamicView.friendsAdapter.notifyDataSetChanged();
      // The tabs share the paging counters: a page for a tab no longer shown leaves the shown
      // tab's counters as they were.
      if (dynamicView.tabIndex != 1) {
        dynamicView.cacheSize = shownSize;
        dynamicView.cacheCount = shownCount;
      }
    }
  }
