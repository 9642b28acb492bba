package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.parser.StringAccessor;

/**
 * Reads and writes Category.id for XML parsing; model must be a Category.
 */
final class CategoryIdField extends StringAccessor {

    @Override
    public final String getValue(XmlModel model) {
        return ((Category) model).id;
    }

    @Override
    public final void setValue(XmlModel model, String value) {
        ((Category) model).id = value;
    }

}
