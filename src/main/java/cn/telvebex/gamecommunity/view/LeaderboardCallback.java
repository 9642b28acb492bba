/*
 * Receives the leaderboard types for a leaderboard view, ending its loading state first in both
 * outcomes. Success stores the types as the view's categories, builds its items and copies them
 * into a hosting CommunityActivity; failure empties the categories and marks the adapter ended
 * after a toast.
 */
package cn.telvebex.gamecommunity.view;

import cn.telvebex.gamecommunity.activity.CommunityActivity;
import cn.telvebex.gamecommunity.social.LeaderboardTypeListener;
import cn.telvebex.gamecommunity.util.CommunityUtils;

import java.util.List;

final class LeaderboardCallback extends LeaderboardTypeListener {

    final LeaderboardView leaderboardView;

    LeaderboardCallback(LeaderboardView leaderboardView) {
      this.leaderboardView = leaderboardView;
    }

    @Override
    public final void onFailure(String failMessage) {
      leaderboardView.finishLoading();
      
      CommunityUtils.showToastText(leaderboardView.context, failMessage);
      
      leaderboardView.getCategories().clear();
      leaderboardView.adapter.setEmpty(true);
      leaderboardView.adapter.setEndReached();
    }

    @Override
    public final void onTypes(List types) {
      leaderboardView.finishLoading();
      
      leaderboardView.setCategories(types);
      leaderboardView.populateItems(types);
      if (leaderboardView.activity instanceof CommunityActivity) {
        CommunityActivity ca = (CommunityActivity) leaderboardView.activity;
        // Clearing before addAll keeps the activity's list equal to this response instead of
        // growing on each reload.
        ca.getLeaderboardCategories().clear();
        ca.getLeaderboardCategories().addAll(types);        
      }
    }
  }
