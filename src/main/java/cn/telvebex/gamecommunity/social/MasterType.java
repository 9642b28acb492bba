/*
 * Describes a category by key, title, description and request path. fetchMasterTypes only starts a
 * CategoryListRequest with the given callback. createSchema registers four accessors under those
 * field names, with the sequence name masterType.
 */
package cn.telvebex.gamecommunity.social;

import java.util.Map;

public class MasterType extends XmlModel {

	public static void fetchMasterTypes(final CategoryListCallback callback) {
		new CategoryListRequest(callback).execute();
	}

	public final String getTitle() {
		return title;
	}

	public final String getDescription() {
		return description;
	}

	public final String getRequestPath() {
		return requestPath;
	}

	public final String getCategoryKey() {
		return categoryKey;
	}

	// Static Methods
	public static BeanDescriptor createSchema() {
		// New serialized fields need a key here and a package-private field below, or nothing
		// writes them.
		final BeanDescriptor schema = new MasterTypeDescriptor(MasterType.class, "masterType");
		final Map fieldAccessors = schema.getFieldAccessors();
		fieldAccessors.put("categoryKey", new CategoryKeyAccessor());
		fieldAccessors.put("title", new CategoryTitleAccessor());
		fieldAccessors.put("description", new CategoryDescriptionAccessor());
		fieldAccessors.put("requestPath", new CategoryRequestPathAccessor());
		return schema;
	}

	// Non-public Variables
	String categoryKey;
	String title;
	String description;
	String requestPath;
}
