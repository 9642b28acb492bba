/*
 * Links the XML key rememberPassword, registered in buildUserSchema, to UserInfo.rememberPassword;
 * a non-UserInfo model throws ClassCastException.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.BooleanField;

final class UserRememberPasswordFlagAccessor extends BooleanField {

    @Override
    public final void write(XmlModel obj, boolean value) {
        ((UserInfo) obj).rememberPassword = value;
    }

    @Override
    public final boolean read(XmlModel obj) {
        return ((UserInfo) obj).rememberPassword;
    }

}
