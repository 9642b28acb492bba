package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.parser.StringAccessor;

/**
 * Reads and writes the achievement id field directly, not through accessors.
 */
final class CachedImageKeyAccessor extends StringAccessor
{

    @Override
    public final String getValue(XmlModel result)
    {
        return ((Achievement) result).achievementId;
    }

    @Override
    public final void setValue(XmlModel result, String v)
    {
        ((Achievement) result).achievementId = v;
    }

}
