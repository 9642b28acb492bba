/*
 * Reads and writes the int type field of a Leaderboard, registered under the key type.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.IntAccessor;

final class LeaderboardTypeAccessor extends IntAccessor {
    public final int read(XmlModel bean) {
        return ((Leaderboard) bean).type;
    }

    public final void write(XmlModel bean, int value) {
        ((Leaderboard) bean).type = value;
    }
}
