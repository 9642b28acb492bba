package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.parser.StringAccessor;

/**
 * Reads and writes Category.name for XML parsing; model must be a Category.
 */
final class CategoryNameField extends StringAccessor {

    @Override
    public final String getValue(XmlModel model) {
        return ((Category) model).name;
    }

    @Override
    public final void setValue(XmlModel model, String value) {
        ((Category) model).name = value;
    }

}
