/*
 * Reads and writes a UserToken's imsi through its getter and setter, for use by the XML
 * serializer.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class ImsiAccessor extends StringAccessor
{

    @Override
    public final String read(XmlModel result)
    {
        return ((UserToken) result).getImsi();
    }

    @Override
    public final void write(XmlModel result, String v)
    {
        ((UserToken) result).setImsi(v);
    }

}
