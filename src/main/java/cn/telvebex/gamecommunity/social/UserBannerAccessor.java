/*
 * Links the XML key ub, registered in buildUserSchema, to the field UserInfo.userBanner; a
 * non-UserInfo model makes the cast throw ClassCastException.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class UserBannerAccessor extends StringAccessor {

    @Override
    public final String read(XmlModel obj) {
        UserInfo user = (UserInfo) obj;
        return user.userBanner;
    }

    @Override
    public final void write(XmlModel obj, String value) {
        UserInfo user = (UserInfo) obj;
        user.userBanner = value;
    }
}
