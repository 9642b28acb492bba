/*
 * Gives the serialization layer read and write access to an Advertisement's imgUrl field; other
 * model types fail the cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class AdvertisementImgUrlField extends StringAccessor {

    @Override
    public final String read(XmlModel model) {
        return ((Advertisement) model).imgUrl;
    }

    @Override
    public final void write(XmlModel model, String value) {
        ((Advertisement) model).imgUrl = value;
    }

}
