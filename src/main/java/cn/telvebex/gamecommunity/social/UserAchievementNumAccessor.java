/*
 * Links the XML key achievementNum, registered in buildUserSchema, to UserInfo.achievementNum; a
 * non-UserInfo model makes the cast throw ClassCastException.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.IntAccessor;

final class UserAchievementNumAccessor extends IntAccessor {

    @Override
    public final int read(XmlModel obj) {
        UserInfo user = (UserInfo) obj;
        return user.achievementNum;
    }

    @Override
    public final void write(XmlModel obj, int value) {
        UserInfo user = (UserInfo) obj;
        user.achievementNum = value;
    }
}
