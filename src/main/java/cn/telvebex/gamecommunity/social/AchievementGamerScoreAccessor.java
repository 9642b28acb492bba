/*
 * Gives serialization code read and write access to the int gamerScore field of an Achievement;
 * the bean must be an Achievement.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.IntAccessor;

final class AchievementGamerScoreAccessor extends IntAccessor {
    public final int read(XmlModel bean) {
        return ((Achievement) bean).gamerScore;
    }

    public final void write(XmlModel bean, int value) {
        ((Achievement) bean).gamerScore = value;
    }
}
