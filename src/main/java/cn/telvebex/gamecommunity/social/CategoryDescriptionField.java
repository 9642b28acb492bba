/*
 * Gives the serialization layer read and write access to a Category's description field; other
 * model types fail the cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class CategoryDescriptionField extends StringAccessor {

    @Override
    public final String read(XmlModel model) {
        return ((Category) model).description;
    }

    @Override
    public final void write(XmlModel model, String value) {
        ((Category) model).description = value;
    }

}
