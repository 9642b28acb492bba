/*
 * Binds "categoryListResponse" with two children, a list of Category objects and an int version,
 * each stored in a package-private field by its own accessor.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.Category;

import java.util.List;
import java.util.Map;

/**
 * 获取游戏分类列表应答
 */
public class CategoryListResponse extends ListResponse {

	public static BeanDescriptor createDescriptor() {
		BeanDescriptor bd = new CategoryListResponseDescriptor(
				CategoryListResponse.class, "categoryListResponse");
		Map fieldAccessors = bd.getFieldAccessors();
		fieldAccessors.put("categories",
				new CategoriesField2(Category.class));
		fieldAccessors.put("version", new VersionField2());
		return bd;
	}

	List categories;
	/**
	 * Written and read through VersionField2, and Java defaults it to 0 until set.
	 */
	int version;

}
