/*
 * Gives serialization code read and write access to the parent string field of a Leaderboard
 * instance.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class LeaderboardParentAccessor extends StringAccessor {
    public final String read(XmlModel bean) {
        return ((Leaderboard) bean).parent;
    }

    public final void write(XmlModel bean, String value) {
        ((Leaderboard) bean).parent = value;
    }
}
