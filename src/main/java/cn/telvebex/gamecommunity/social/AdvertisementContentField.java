package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.parser.StringAccessor;

/**
 * Reads and writes Advertisement.content for XML parsing; model must be an Advertisement.
 */
final class AdvertisementContentField extends StringAccessor {

    @Override
    public final String getValue(XmlModel model) {
        return ((Advertisement) model).content;
    }

    @Override
    public final void setValue(XmlModel model, String value) {
        ((Advertisement) model).content = value;
    }

}
