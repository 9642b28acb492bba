/*
 * Gives serialization code read and write access to the int hisScore field of a ChallengeUser; the
 * bean must be one.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.IntAccessor;

final class HisScoreAccessor extends IntAccessor {
    public final int read(XmlModel bean) {
        return ((ChallengeUser) bean).hisScore;
    }

    public final void write(XmlModel bean, int value) {
        ((ChallengeUser) bean).hisScore = value;
    }
}
