package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

/**
 * Maps the "title" field of a share item onto Game.title.
 */
final class ShareItemTitleAccessor extends StringAccessor {
    public final String read(XmlModel bean) {
        return ((Game) bean).title;
    }

    public final void write(XmlModel bean, String value) {
        ((Game) bean).title = value;
    }
}
