/*
 * Receives pages of movements for the dynamic view's tab 2, appending them to mySelfDynamics and
 * mySelfAdapter with append code 3. On failure the loading indicator is hidden, a toast is shown
 * and the adapter is marked ended.
 */
package cn.telvebex.gamecommunity.view;

import cn.telvebex.gamecommunity.social.MovementListCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

final class DynamicStrollCallback extends MovementListCallback {

    final DynamicView dynamicView;

    DynamicStrollCallback(DynamicView dynamicView) {
      this.dynamicView = dynamicView;
    }

    @Override
    public final void onFailure(String _message) {
      DynamicView.hideMySelfLoading(dynamicView);
      CommunityUtils.showToastText(dynamicView.activity, _message);
      dynamicView.mySelfAdapter.setEmpty(true);
      dynamicView.mySelfAdapter.setEndReached();
    }

    @Override
    public final void onMovementsLoaded(List _movements, int _count, int _size) {
      // The counters from before this page, kept so that another shown tab gets its own values
      // back.
      int shownSize = dynamicView.cacheSize, shownCount = dynamicView.cacheCount;
      dynamicView.cacheCount = _count;
      dynamicView.cacheSize = _size;
      DynamicView.hideMySelfLoading(dynamicView);
      dynamicView.mySelfDynamics.addAll(_movements);
      DynamicView.appendDynamics(dynamicView, _movements, 3);
      dynamicView.mySelfAdapter.setEmpty(true);
      // The footer is decided from the counters this page just set, e.g. size 30 and count 31
      // still shows it, before any restore below.
      dynamicView.mySelfAdapter.setHasFooter(
        dynamicView.cacheSize < dynamicView.cacheCount);
      // notifyDataSetChanged runs after the footer flag so one redraw picks up both the new rows
      // and the footer state.
      dynamicView.mySelfAdapter.notifyDataSetChanged();
      // The tabs share the paging counters: a page for a tab no longer shown leaves the shown
      // tab's counters as they were.
      if (dynamicView.tabIndex != 2) {
        dynamicView.cacheSize = shownSize;
        dynamicView.cacheCount = shownCount;
      }
    }
  }
