/*
 * Reads and writes the responseCount int of a Topical passed in as an XmlModel; any other model
 * type makes the cast throw ClassCastException.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.IntAccessor;

final class TopicalResponseCountAccessor extends IntAccessor {

    @Override
    public final int read(XmlModel obj) {
        Topical topical = (Topical) obj;
        return topical.responseCount;
    }

    @Override
    public final void write(XmlModel obj, int value) {
        Topical topical = (Topical) obj;
        topical.responseCount = value;
    }

}
