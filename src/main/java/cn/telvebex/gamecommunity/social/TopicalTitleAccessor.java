/*
 * Reads and writes the title field of a Topical passed in as an XmlModel; any other model type
 * makes the cast throw ClassCastException.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class TopicalTitleAccessor extends StringAccessor {

    @Override
    public final String read(XmlModel obj) {
        Topical topical = (Topical) obj;
        return topical.title;
    }

    @Override
    public final void write(XmlModel obj, String value) {
        Topical topical = (Topical) obj;
        topical.title = value;
    }

}
