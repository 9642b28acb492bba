/*
 * Gives serialization code read and write access to the leaderboardId string of a Level; the bean
 * must be a Level.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class LevelLeaderboardIdAccessor extends StringAccessor {
    public final String read(XmlModel bean) {
        return ((Level) bean).leaderboardId;
    }

    public final void write(XmlModel bean, String value) {
        ((Level) bean).leaderboardId = value;
    }
}
