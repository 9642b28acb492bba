/*
 * Links the XML key medalNum, registered in buildUserSchema, to UserInfo.medalNum; a non-UserInfo
 * model makes the cast throw ClassCastException.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.IntAccessor;

final class UserMedalNumAccessor extends IntAccessor {

    @Override
    public final int read(XmlModel obj) {
        UserInfo user = (UserInfo) obj;
        return user.medalNum;
    }

    @Override
    public final void write(XmlModel obj, int value) {
        UserInfo user = (UserInfo) obj;
        user.medalNum = value;
    }
}
