/*
 * Gives the serialization layer read and write access to a Category's iconUrl field; other model
 * types fail the cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class CategoryIconUrlField extends StringAccessor {

    @Override
    public final String read(XmlModel model) {
        return ((Category) model).iconUrl;
    }

    @Override
    public final void write(XmlModel model, String value) {
        ((Category) model).iconUrl = value;
    }

}
