/*
 * Gives the serialization layer read and write access to a Category's key field; other model types
 * fail the cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class CategoryKeyField extends StringAccessor {

    @Override
    public final String read(XmlModel model) {
        return ((Category) model).key;
    }

    @Override
    public final void write(XmlModel model, String value) {
        ((Category) model).key = value;
    }

}
