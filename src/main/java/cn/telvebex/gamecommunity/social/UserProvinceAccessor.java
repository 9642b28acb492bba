/*
 * Links the XML key province, registered in buildUserSchema, to the raw UserInfo.province field; a
 * non-UserInfo model makes the cast throw ClassCastException.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class UserProvinceAccessor extends StringAccessor {

    @Override
    public final String read(XmlModel obj) {
        UserInfo userInfo = (UserInfo) obj;
        return userInfo.province;
    }

    @Override
    public final void write(XmlModel obj, String value) {
        UserInfo userInfo = (UserInfo) obj;
        userInfo.province = value;
    }

}
