/*
 * Gives the serialization layer read and write access to a Category's id field; other model types
 * fail the cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class CategoryIdField extends StringAccessor {

    @Override
    public final String read(XmlModel model) {
        return ((Category) model).id;
    }

    @Override
    public final void write(XmlModel model, String value) {
        ((Category) model).id = value;
    }

}
