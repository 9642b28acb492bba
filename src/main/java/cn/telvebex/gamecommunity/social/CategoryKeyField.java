package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.parser.StringAccessor;

/**
 * Reads and writes Category.key for XML parsing; model must be a Category.
 */
final class CategoryKeyField extends StringAccessor {

    @Override
    public final String getValue(XmlModel model) {
        return ((Category) model).key;
    }

    @Override
    public final void setValue(XmlModel model, String value) {
        ((Category) model).key = value;
    }

}
