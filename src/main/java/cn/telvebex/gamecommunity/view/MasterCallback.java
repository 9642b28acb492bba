/*
 * Fills a master view's item list from a category list response, replacing any earlier items; on
 * failure the list is emptied and the adapter marked ended. Either way finishLoading runs first,
 * and a failure also shows a toast.
 */
package cn.telvebex.gamecommunity.view;

import cn.telvebex.gamecommunity.social.CategoryListCallback;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

final class MasterCallback extends CategoryListCallback {

    final MasterView masterView;

    MasterCallback(MasterView masterView) {
      this.masterView = masterView;
    }

    @Override
    public final void onFailure(String failMessage) {
      masterView.finishLoading();
      
      CommunityUtils.showToastText(masterView.context, failMessage);
      
      masterView.items.clear();
      masterView.adapter.setEmpty(true);
      masterView.adapter.setEndReached();
    }

    @Override
    public final void onLoaded(List cs) {
      masterView.finishLoading();
      
      masterView.items.clear();
      masterView.items.addAll(cs);
      masterView.adapter.setEmpty(true);
      masterView.adapter.notifyDataSetChanged();
    }
  }
