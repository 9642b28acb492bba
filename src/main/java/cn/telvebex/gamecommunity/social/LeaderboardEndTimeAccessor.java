/*
 * Maps the endTime string of a Leaderboard for serialization; Leaderboard itself offers no getter
 * for this field.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class LeaderboardEndTimeAccessor extends StringAccessor {
    public final String read(XmlModel bean) {
        return ((Leaderboard) bean).endTime;
    }

    public final void write(XmlModel bean, String value) {
        ((Leaderboard) bean).endTime = value;
    }
}
