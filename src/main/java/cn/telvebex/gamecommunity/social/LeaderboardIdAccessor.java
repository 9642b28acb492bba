/*
 * Reads and writes the leaderboardId string of a Leaderboard, registered under the key
 * leaderboardId in Leaderboard.createSchema.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class LeaderboardIdAccessor extends StringAccessor {
    public final String read(XmlModel bean) {
        return ((Leaderboard) bean).leaderboardId;
    }

    public final void write(XmlModel bean, String value) {
        ((Leaderboard) bean).leaderboardId = value;
    }
}
