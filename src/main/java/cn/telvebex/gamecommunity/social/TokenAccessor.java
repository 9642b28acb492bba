/*
 * Reads and writes a UserToken's token string through its accessors, for use by the XML
 * serializer.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class TokenAccessor extends StringAccessor
{

    @Override
    public final String read(XmlModel result)
    {
        return ((UserToken) result).getToken();
    }

    @Override
    public final void write(XmlModel result, String v)
    {
        ((UserToken) result).setToken(v);
    }

}
