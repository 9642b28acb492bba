/*
 * Maps the startTime string of a Leaderboard for serialization; Leaderboard itself offers no
 * getter for this field.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class LeaderboardStartTimeAccessor extends StringAccessor {
    public final String read(XmlModel bean) {
        return ((Leaderboard) bean).startTime;
    }

    public final void write(XmlModel bean, String value) {
        ((Leaderboard) bean).startTime = value;
    }
}
