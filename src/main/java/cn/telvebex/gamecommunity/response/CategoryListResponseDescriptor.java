/*
 * Creates empty CategoryListResponse objects, whose categories field stays null and version stays
 * 0 until their accessors write them.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class CategoryListResponseDescriptor extends BeanDescriptor {

    CategoryListResponseDescriptor(final Class clazz, final String elName) {
        super(clazz, elName);
    }

    @Override
    public final XmlModel newInstance() {
        return new CategoryListResponse();
    }

}
