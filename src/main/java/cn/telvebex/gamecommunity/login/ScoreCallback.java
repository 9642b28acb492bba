/*
 * Reacts to a score submission. When the server accepts it, all cached movements and scores are
 * deleted from the local database, and then the delegate is told if there is one. A failure only
 * forwards to the delegate and keeps the cache.
 */
package cn.telvebex.gamecommunity.login;

import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.social.SubmitScoreListener;

final class ScoreCallback extends SubmitScoreListener {

  final CommunityManager manager;
  private final SubmitScoreListener delegate;

  ScoreCallback(CommunityManager mgr) {
    manager = mgr;
    delegate = null;
  }

  @Override
  public void onScoreSubmitted(String message) {
    // The cache is cleared only on success, so a failed submission leaves the cached scores and
    // movements in place.
    GameCacheDatabase.getInstance(manager.context).deleteAllMovements();
    GameCacheDatabase.getInstance(manager.context).deleteAllScores();
    if (delegate != null) {
      delegate.onScoreSubmitted(message);
    }
  }

  @Override
  public void onFailure(String errorMessage) {
    if (delegate != null) {
      delegate.onFailure(errorMessage);
    }
  }
}
