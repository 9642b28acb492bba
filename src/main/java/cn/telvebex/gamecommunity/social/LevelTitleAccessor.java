/*
 * Reads and writes the title string field of a Level, registered under the key title.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class LevelTitleAccessor extends StringAccessor {
    public final String read(XmlModel bean) {
        return ((Level) bean).title;
    }

    public final void write(XmlModel bean, String value) {
        ((Level) bean).title = value;
    }
}
