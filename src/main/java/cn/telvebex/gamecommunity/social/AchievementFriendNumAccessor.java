/*
 * Gives serialization code read and write access to the int friendNum field of an Achievement; any
 * other bean type fails the cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.IntAccessor;

final class AchievementFriendNumAccessor extends IntAccessor {
    public final int read(XmlModel bean) {
        return ((Achievement) bean).friendNum;
    }

    public final void write(XmlModel bean, int value) {
        ((Achievement) bean).friendNum = value;
    }
}
