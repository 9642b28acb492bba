/*
 * Base for the community list adapters, holding the context, the inflater and the row flags that
 * subclass getView methods read, plus a profile-picture cache shared by every instance. Subclasses
 * supply their own data lists and rows, and the flags hasFooter, empty and endReached choose
 * between entry, empty and footer rows. endReached is set by setEndReached and cleared again by
 * the next notifyDataSetChanged. Profile pictures go through loadImage, or the same steps written
 * inline, keyed by picture URL in the static cache, which trimCache empties once it holds more
 * than 50 entries.
 */
package cn.telvebex.gamecommunity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.telvebex.gamecommunity.activity.BaseActivity;
import cn.telvebex.gamecommunity.social.Achievement;
import cn.telvebex.gamecommunity.social.Category;
import cn.telvebex.gamecommunity.social.Game;
import cn.telvebex.gamecommunity.social.UserInfo;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.util.CommunityUtils;
import cn.telvebex.gamecommunity.util.Constants;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class CommunityListAdapter extends BaseAdapter {

  protected Context context;
  /**
   * Stays null with the Context constructor until setActivity is called.
   */
  protected BaseActivity activity;
  protected LayoutInflater inflater;

  /**
   * Static, so every adapter shares it; keys are picture URLs and values are SoftReferences to
   * Bitmaps, which the garbage collector may clear, leaving a key whose get() returns null.
   */
  protected static Map imageCache = new HashMap();

  /**
   * When true, subclass getCount adds one footer row after a non-empty list.
   */
  protected boolean hasFooter;
  /**
   * When true, loadImage stops after the memory-cache check and leaves the default icon in place.
   */
  private boolean imageLoadingDisabled = false;
  private List items = new ArrayList();
  /**
   * Set through setEmpty; subclasses show the empty-content row only when their own list is empty
   * and this is true.
   */
  protected boolean empty = false;
  /**
   * Set by setEndReached and cleared by notifyDataSetChanged; selects the state code used for the
   * empty and footer rows.
   */
  protected boolean endReached = false;

  public CommunityListAdapter(Context context) {
    this.context = context;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public CommunityListAdapter(BaseActivity activity) {
    this.context = activity;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.activity = activity;
  }

  public static void releaseResources() {
  }

  public static void trimCache() {
    // Clears the whole map rather than evicting single entries: 51 entries empty it, 50 leave it
    // untouched.
    if (imageCache.size() > 50) {
      clearCache();
    }
  }

  public static void clearCache() {
    for (Map.Entry entry : (Set<Map.Entry>) imageCache.entrySet()) {
      if (entry.getValue() != null) {
        Bitmap bitmap = (Bitmap) ((SoftReference) entry.getValue()).get();
        if (bitmap != null && bitmap.isRecycled()) {
          bitmap.recycle();
        }
      }
    }
    // The map is emptied whatever the loop found, and System.gc then only requests a collection.
    imageCache.clear();
    System.gc();
  }

  public final void setEndReached() {
    endReached = true;
    // Calls the BaseAdapter method directly, because this class's own notifyDataSetChanged would
    // reset endReached to false at once.
    super.notifyDataSetChanged();
  }

  public final void setActivity(BaseActivity activity) {
    this.activity = activity;
  }

  public void onChallengeEvent(Achievement achievement) {
  }

  public void onChallengeTypeEvent(Category type) {
  }

  public void onSituationEvent(Game game) {
  }

  /**
   * Shows a user's profile picture in iv. The lookup order is the memory cache, then the database
   * copy, then an asynchronous download. The default icon is shown when the user, the user id or
   * the picture URL is null or empty, as TopicAdapter does.
   */
  public final void loadImage(UserInfo userInfo, ImageView iv) {
    if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId())
        && !TextUtils.isEmpty(userInfo.getProfilePictureUrl())) {
      if (imageCache.containsKey(userInfo.getProfilePictureUrl())) {
        if (((SoftReference) imageCache.get(userInfo.getProfilePictureUrl())).get() != null) {
          iv.setImageBitmap(
              (Bitmap) ((SoftReference) imageCache.get(userInfo.getProfilePictureUrl())).get());
          return;
        } else {
          // A key whose soft reference was cleared is removed, so the lookup falls through to the
          // database and download steps.
          imageCache.remove(userInfo.getProfilePictureUrl());
        }
      }
      // Set before the slower lookups, so a reused view does not keep its earlier picture while
      // nothing better has been found.
      iv.setImageResource(Constants.defaultIconRes);
      if (!imageLoadingDisabled) {
        // The boolean passed to cacheProfilePicture below is true when the user has no database
        // row and false when the row exists without a picture.
        UserInfo user = GameCacheDatabase.getInstance(context).findUser(userInfo.getUserId());
        if (user != null && user.getProfilePicture() != null) {
          Bitmap bitmap = CommunityUtils.decodeBitmap(user.getProfilePicture());
          imageCache.put(userInfo.getProfilePictureUrl(), new SoftReference(bitmap));
          iv.setImageBitmap(bitmap);
        } else if (user == null) {
          // The shared cache is trimmed before the asynchronous load is started.
          trimCache();
          UserInfo.cacheProfilePicture(context, this, userInfo, true);
        } else if (user.getProfilePicture() == null) {
          trimCache();
          UserInfo.cacheProfilePicture(context, this, userInfo, false);
        }
      }
    } else iv.setImageResource(Constants.defaultIconRes);
  }

  public final void setHasFooter(boolean hasFooter) {
    this.hasFooter = hasFooter;
  }

  /**
   * 是否禁用从DB中读取、加载新的头像
   */
  public final void setImageLoadingDisabled(boolean imageLoadingDisabled) {
    this.imageLoadingDisabled = imageLoadingDisabled;
  }

  public final void setEmpty(boolean empty) {
    // Also clears the list returned by getItems.
    items.clear();
    this.empty = empty;
  }

  public final List getItems() {
    return items;
  }

  public final boolean isImageLoadingDisabled() {
    return imageLoadingDisabled;
  }

  @Override
  public void notifyDataSetChanged() {
    // Any ordinary refresh drops the end state, so empty and footer rows go back to their non-end
    // codes until setEndReached is called again.
    if (endReached) {
      endReached = false;
    }
    super.notifyDataSetChanged();
  }
}
