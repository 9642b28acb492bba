/*
 * Reads and writes the totalCount int of a Topical passed in as an XmlModel; any other model type
 * makes the cast throw ClassCastException.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.IntAccessor;

final class TopicalTotalCountAccessor extends IntAccessor {

    @Override
    public final int read(XmlModel obj) {
        Topical topical = (Topical) obj;
        return topical.totalCount;
    }

    @Override
    public final void write(XmlModel obj, int value) {
        Topical topical = (Topical) obj;
        topical.totalCount = value;
    }

}
