/*
 * Links the XML key dateline, registered in buildUserSchema, to the Date UserInfo.dateline; a
 * non-UserInfo model makes the cast throw ClassCastException.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.DateField;

import java.util.Date;

final class UserDatelineAccessor extends DateField {

    @Override
    public final Date read(XmlModel obj) {
        UserInfo user = (UserInfo) obj;
        return user.dateline;
    }

    @Override
    public final void write(XmlModel obj, Date value) {
        UserInfo user = (UserInfo) obj;
        user.dateline = value;
    }
}
