package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

/**
 * Maps the "title" field of a share item onto Game.productId.
 */
final class ShareItemTitleAccessor extends StringAccessor {
    public final String read(XmlModel bean) {
        return ((Game) bean).productId;
    }

    public final void write(XmlModel bean, String value) {
        ((Game) bean).productId = value;
    }
}
