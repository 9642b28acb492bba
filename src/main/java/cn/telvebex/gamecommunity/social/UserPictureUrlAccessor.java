/*
 * Links the XML key profilePictureUrl, registered in buildUserSchema, to
 * UserInfo.profilePictureUrl; a non-UserInfo model makes the cast throw ClassCastException.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class UserPictureUrlAccessor extends StringAccessor {

    @Override
    public final String read(XmlModel obj) {
        UserInfo user = (UserInfo) obj;
        return user.profilePictureUrl;
    }

    @Override
    public final void write(XmlModel obj, String value) {
        UserInfo user = (UserInfo) obj;
        user.profilePictureUrl = value;
    }
}
