/*
 * Links the XML key account, registered in buildUserSchema, to UserInfo.account; a non-UserInfo
 * model makes the cast throw ClassCastException.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class UserAccountAccessor extends StringAccessor {

    @Override
    public final String read(XmlModel obj) {
        UserInfo user = (UserInfo) obj;
        return user.account;
    }

    @Override
    public final void write(XmlModel obj, String value) {
        UserInfo user = (UserInfo) obj;
        user.account = value;
    }
}
