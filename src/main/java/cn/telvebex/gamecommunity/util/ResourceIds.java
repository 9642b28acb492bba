/*
 * Resolves resource ids by name and type against the package and resources captured in init. These
 * are held in static fields, so any later init replaces them. Every lookup returns 0 before init
 * has run, and getIdentifier also returns 0 for an unknown name, so callers cannot tell the two
 * cases apart.
 */
package cn.telvebex.gamecommunity.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * 按名称查找资源标识符
 */
public final class ResourceIds {

  private static String packageName;
  private static Resources resources;

  /** Gives the lookups the app's resources; CommunityManager.init calls it first. */
  public static void init(Context context) {
    packageName = context.getPackageName();
    resources = context.getResources();
  }

  public static int getColorId(String name) {
    return resources == null ? 0 : resources.getIdentifier(name, "color", packageName);
  }

  public static int getDrawableId(String name) {
    return resources == null ? 0 : resources.getIdentifier(name, "drawable", packageName);
  }

  public static int getDimenId(String name) {
    return resources == null ? 0 : resources.getIdentifier(name, "dimen", packageName);
  }

  public static int getLayoutId(String name) {
    return resources == null ? 0 : resources.getIdentifier(name, "layout", packageName);
  }

  public static int getIdResId(String name) {
    return resources == null ? 0 : resources.getIdentifier(name, "id", packageName);
  }

  public static int getStringId(String name) {
    return resources == null ? 0 : resources.getIdentifier(name, "string", packageName);
  }

  public static int getArrayId(String name) {
    return resources == null ? 0 : resources.getIdentifier(name, "array", packageName);
  }

  public static int getStyleId(String name) {
    return resources == null ? 0 : resources.getIdentifier(name, "style", packageName);
  }

  /**
   * Returns null both before init and when no drawable of that name exists, instead of passing id
   * 0 to getDrawable.
   */
  public static Drawable getDrawable(String name) {
    if (resources == null) {
      return null;
    }
    int id = getDrawableId(name);
    if (id == 0) {
      return null;
    }
    return resources.getDrawable(id);
  }

}
