/*
 * Receives pages of movements for the dynamic view's tab 0 and feeds them into the players list
 * and playersAdapter. A failure hides the loading indicator, shows the message as a toast and
 * marks the adapter ended.
 */
package cn.telvebex.gamecommunity.view;

import cn.telvebex.gamecommunity.social.MovementListCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

final class DynamicInteractionCallback extends MovementListCallback {

    final DynamicView dynamicView;

    DynamicInteractionCallback(DynamicView dynamicView) {
      this.dynamicView = dynamicView;
    }

    @Override
    public final void onFailure(String _message) {
      DynamicView.hidePlayersLoading(dynamicView);
      CommunityUtils.showToastText(dynamicView.activity, _message);
      dynamicView.playersAdapter.setEmpty(true);
      dynamicView.playersAdapter.setEndReached();
    }

    @Override
    public final void onMovementsLoaded(List _movements, int _count, int _size) {
      // Holds the counters that were in force before this page, so the shown tab's values can be
      // put back below.
      int shownSize = dynamicView.cacheSize, shownCount = dynamicView.cacheCount;
      dynamicView.cacheCount = _count;
      dynamicView.cacheSize = _size;
      // Loading is hidden before the list grows, so the indicator is gone even if the adapter work
      // below throws.
      DynamicView.hidePlayersLoading(dynamicView);
      dynamicView.playersDynamics.addAll(_movements);
      DynamicView.appendDynamics(
        dynamicView,
        _movements,
        1);
      dynamicView.playersAdapter.setEmpty(true);
      // The footer stays while fewer items are cached than the server total, e.g. size 20 with
      // count 45 keeps it and 45 with 45 drops it; it reads this page's counters before any
      // restore.
      dynamicView.playersAdapter.setHasFooter(
        dynamicView.cacheSize < dynamicView.cacheCount);
      dynamicView.playersAdapter.notifyDataSetChanged();
      // The tabs share the paging counters: a page for a tab no longer shown leaves the shown
      // tab's counters as they were.
      if (dynamicView.tabIndex != 0) {
        dynamicView.cacheSize = shownSize;
        dynamicView.cacheCount = shownCount;
      }
    }
  }
