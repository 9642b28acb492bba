/*
 * Gives serialization code read and write access to the description string of a Leaderboard; the
 * bean must be a Leaderboard.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class LeaderboardDescriptionAccessor extends StringAccessor {
    public final String read(XmlModel bean) {
        return ((Leaderboard) bean).description;
    }

    public final void write(XmlModel bean, String value) {
        ((Leaderboard) bean).description = value;
    }
}
