/*
 * Keeps the package name and Resources captured by init and resolves names to ids with
 * getIdentifier. Until init runs, every id lookup returns 0.
 */
package cn.telvebex.sdk.util;

import android.content.Context;
import android.content.res.Resources;

/** Looks up the app's resources by name. */
public class ResourceUtil {

    private static String packageName;
    private static Resources resources;

    protected ResourceUtil() {
    }

    public static void init(Context context) {
        packageName = context.getPackageName();
        resources = context.getResources();
    }

    public static int getStringId(String name) {
        // getIdentifier also returns 0 for an unknown name, so 0 means either not initialised or
        // no such resource.
        return resources == null ? 0 : resources.getIdentifier(name, "string", packageName);
    }

    public static int getStyleId(String name) {
        return resources == null ? 0 : resources.getIdentifier(name, "style", packageName);
    }

    public static int getDrawableId(String name) {
        return resources == null ? 0 : resources.getIdentifier(name, "drawable", packageName);
    }

    /** The string's text, or "" when there is no such string. */
    public static String getString(String name) {
        int id = getStringId(name);
        // A zero id returns "" without touching resources, which is still null before init.
        return id == 0 ? "" : resources.getString(id);
    }
}
