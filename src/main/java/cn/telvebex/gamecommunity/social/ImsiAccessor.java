package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.parser.StringAccessor;

/**
 * Maps the "imsi" field to UserToken's getter and setter; casts fail on other models.
 */
final class ImsiAccessor extends StringAccessor
{

    @Override
    public final String getValue(XmlModel result)
    {
        return ((UserToken) result).getImsi();
    }

    @Override
    public final void setValue(XmlModel result, String v)
    {
        ((UserToken) result).setImsi(v);
    }

}
