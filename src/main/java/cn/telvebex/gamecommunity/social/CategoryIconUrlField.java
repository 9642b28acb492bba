package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.parser.StringAccessor;

/**
 * Reads and writes Category.iconUrl for XML parsing; model must be a Category.
 */
final class CategoryIconUrlField extends StringAccessor {

    @Override
    public final String getValue(XmlModel model) {
        return ((Category) model).iconUrl;
    }

    @Override
    public final void setValue(XmlModel model, String value) {
        ((Category) model).iconUrl = value;
    }

}
