/*
 * Gives serialization code read and write access to the int leafNode field of a Leaderboard
 * instance.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.IntAccessor;

final class LeaderboardLeafNodeAccessor extends IntAccessor {
    public final int read(XmlModel bean) {
        return ((Leaderboard) bean).leafNode;
    }

    public final void write(XmlModel bean, int value) {
        ((Leaderboard) bean).leafNode = value;
    }
}
