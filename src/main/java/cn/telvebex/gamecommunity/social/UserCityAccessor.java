/*
 * Links the XML key city, registered in buildUserSchema, to the raw UserInfo.city field; a
 * non-UserInfo model makes the cast throw ClassCastException.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class UserCityAccessor extends StringAccessor {

    @Override
    public final String read(XmlModel obj) {
        UserInfo userInfo = (UserInfo) obj;
        return userInfo.city;
    }

    @Override
    public final void write(XmlModel obj, String value) {
        UserInfo userInfo = (UserInfo) obj;
        userInfo.city = value;
    }

}
