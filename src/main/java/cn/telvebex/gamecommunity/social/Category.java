/*
 * Category model with a schema for the serialization layer and three icon loaders. Each loader
 * marks the category as loading and downloads iconUrl. The callback converts the bitmap to bytes,
 * saves the category through GameCacheDatabase.updateCategory and clears loading. The loaders
 * differ only in what the callback notifies: a Handler, an ImageView, or a list adapter.
 */
package cn.telvebex.gamecommunity.social;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import cn.telvebex.gamecommunity.adapter.CommunityListAdapter;
import cn.telvebex.gamecommunity.util.CommunityUtils;

public class Category extends XmlModel {

    String id;
    String parentId;
    String key;
    String name;
    String description;
    String iconUrl;
    /**
     * Filled by the load callbacks from the downloaded bitmap.
     */
    private byte[] iconBytes;
    /**
     * Guard against parallel downloads for one category. It is set before loadImage and cleared by
     * each callback on success and on failure.
     */
    public boolean loading = false;

    /**
     * Maps the six string fields to accessor classes that read and write them directly.
     */
    public static BeanDescriptor createSchema() {
        BeanDescriptor descriptor = new CategoryDescriptor(Category.class, "category");
        descriptor.getFieldAccessors().put("id", new CategoryIdField());
        descriptor.getFieldAccessors().put("parentId", new CategoryParentIdField());
        descriptor.getFieldAccessors().put("key", new CategoryKeyField());
        descriptor.getFieldAccessors().put("name", new CategoryNameField());
        descriptor.getFieldAccessors().put("description", new CategoryDescriptionField());
        descriptor.getFieldAccessors().put("iconUrl", new CategoryIconUrlField());
        return descriptor;
    }

    public static void loadIconWithHandler(Context context, Handler handler, Category category) {
        // A null category, or a second call while a download is pending, returns without starting
        // anything.
        if (category != null && !category.loading) {
            category.loading = true;
            CommunityUtils.loadImage(category.iconUrl, new CategoryHandlerCallback(category, context, handler));
        }
    }

    /**
     * Same guard as loadIconWithHandler; the callback sets the bitmap on imageView.
     */
    public static void loadIconIntoView(Context context, ImageView imageView, Category category) {
        if (category != null && !category.loading) {
            category.loading = true;
            CommunityUtils.loadImage(category.iconUrl, new CategoryImageCallback(category, context, imageView));
        }
    }

    /**
     * Same guard; the callback refreshes the adapter instead of a view.
     */
    public static void loadIconForList(Context context, CommunityListAdapter adapter, Category category) {
        if (category != null && !category.loading) {
            category.loading = true;
            CommunityUtils.loadImage(category.iconUrl, new CategoryListImageCallback(category, context, adapter));
        }
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setIconBytes(byte[] iconBytes) {
        this.iconBytes = iconBytes;
    }

    public final String getDescription() {
        return description;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getKey() {
        return key;
    }

    public final void setCategoryName(String name) {
        this.name = name;
    }

    public final String getCategoryName() {
        return name;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public final byte[] getIconBytes() {
        return iconBytes;
    }

    public final String getId() {
        return id;
    }

    public final String getParentId() {
        return parentId;
    }

}
