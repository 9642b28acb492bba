/*
 * Links the XML key password, registered in buildUserSchema, to UserInfo.password; a non-UserInfo
 * model makes the cast throw ClassCastException.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class UserPasswordAccessor extends StringAccessor {

    @Override
    public final String read(XmlModel obj) {
        UserInfo user = (UserInfo) obj;
        return user.password;
    }

    @Override
    public final void write(XmlModel obj, String value) {
        UserInfo user = (UserInfo) obj;
        user.password = value;
    }
}
