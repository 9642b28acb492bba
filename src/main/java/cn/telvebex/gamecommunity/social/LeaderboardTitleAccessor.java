/*
 * Gives serialization code read and write access to the title string field of a Leaderboard
 * instance.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class LeaderboardTitleAccessor extends StringAccessor {
    public final String read(XmlModel bean) {
        return ((Leaderboard) bean).title;
    }

    public final void write(XmlModel bean, String value) {
        ((Leaderboard) bean).title = value;
    }
}
