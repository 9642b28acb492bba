/*
 * Reads and writes an Achievement's achievementId as a string field for the XML serializer. Its
 * result must be an Achievement, or the cast fails.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class CachedImageKeyAccessor extends StringAccessor
{

    @Override
    public final String read(XmlModel result)
    {
        return ((Achievement) result).achievementId;
    }

    @Override
    public final void write(XmlModel result, String v)
    {
        ((Achievement) result).achievementId = v;
    }

}
