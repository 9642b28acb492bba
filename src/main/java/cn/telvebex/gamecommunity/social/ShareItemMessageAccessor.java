package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

/**
 * Maps the "message" field of a share item onto Game.message.
 */
final class ShareItemMessageAccessor extends StringAccessor {
    public final String read(XmlModel bean) {
        return ((Game) bean).message;
    }

    public final void write(XmlModel bean, String value) {
        ((Game) bean).message = value;
    }
}
