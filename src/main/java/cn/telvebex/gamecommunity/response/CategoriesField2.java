/*
 * List accessor for CategoryListResponse.categories, paired with Category.class in
 * createDescriptor, while VersionField2 handles the sibling version field.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.serialization.ListBinding;
import cn.telvebex.gamecommunity.social.XmlModel;

import java.util.List;

final class CategoriesField2 extends ListBinding {

    CategoriesField2(final Class binding) {
        super(binding);
    }

    @Override
    public final List getList(final XmlModel xm) {
        // Throws ClassCastException if xm is not a CategoryListResponse.
        return ((CategoryListResponse) xm).categories;
    }

    @Override
    public final void setList(final XmlModel xm, final List list) {
        ((CategoryListResponse) xm).categories = list;
    }

}
