package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.parser.StringAccessor;

/**
 * Reads and writes Category.parentId for XML parsing; the model must be a Category.
 */
final class CategoryParentIdField extends StringAccessor {

    @Override
    public final String getValue(XmlModel model) {
        return ((Category) model).parentId;
    }

    @Override
    public final void setValue(XmlModel model, String value) {
        ((Category) model).parentId = value;
    }

}
