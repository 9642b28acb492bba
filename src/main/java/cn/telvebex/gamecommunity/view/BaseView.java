/*
 * Base for the community's list screens: bindActivity stores the activity with its user token and
 * session key, and the class also holds a cache key and paging state. loadSettings copies a saved
 * list status from the cache database into cacheSize, cacheCount and cacheExpiry. Subclasses
 * implement loadData and refresh and may override loadMore, clearData and onDestroy.
 */
package cn.telvebex.gamecommunity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.telvebex.gamecommunity.activity.BaseActivity;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.social.ScoreRecord;

public abstract class BaseView extends LinearLayout {

  protected Context context;
  protected String gameId;
  protected String gameKey;
  private String cacheKey;
  protected String title;
  protected BaseActivity activity;
  /**
   * With both defaults at 1, cacheSize is not below cacheCount, so a subclass that pages on that
   * test loads no further pages until these values change.
   */
  protected int cacheSize = 1;
  protected int cacheCount = 1;
  protected long cacheExpiry = 0;
  protected int lastVisiblePosition = 0;

  public BaseView(Context c, AttributeSet attrs) {
    super(c, attrs);
    this.context = c;
  }

  protected final void loadSettings(Context context, String cacheKey) {
    ScoreRecord record = GameCacheDatabase.getInstance(context).findListStatus(cacheKey);
    // When no status is stored, the current paging values are kept.
    if (record != null) {
      cacheSize = record.getRank();
      cacheCount = record.getCount();
      cacheExpiry = record.getScore();
    }
  }

  public abstract void loadData();

  public abstract void refresh();

  protected void loadMore() {
  }

  public final String getCacheKey() {
    return cacheKey;
  }

  public final void bindActivity(BaseActivity activity) {
    this.activity = activity;
    this.gameId = activity.getUserToken();
    this.gameKey = activity.getSessionKey();
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final void setCacheKey(String cacheKey) {
    this.cacheKey = cacheKey;
  }

  public void onDestroy() {
  }

  public void clearData() {
  }

}
