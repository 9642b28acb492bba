package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

/**
 * Maps the "message" field of a share item onto Game.productName.
 */
final class ShareItemMessageAccessor extends StringAccessor {
    public final String read(XmlModel bean) {
        return ((Game) bean).productName;
    }

    public final void write(XmlModel bean, String value) {
        ((Game) bean).productName = value;
    }
}
