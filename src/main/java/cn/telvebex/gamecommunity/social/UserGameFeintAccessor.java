/*
 * Links the XML key gameFeint, registered in buildUserSchema, to UserInfo.gameFeint; a
 * non-UserInfo model makes the cast throw ClassCastException.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.IntAccessor;

final class UserGameFeintAccessor extends IntAccessor {

    @Override
    public final int read(XmlModel obj) {
        UserInfo user = (UserInfo) obj;
        return user.gameFeint;
    }

    @Override
    public final void write(XmlModel obj, int value) {
        UserInfo user = (UserInfo) obj;
        user.gameFeint = value;
    }
}
