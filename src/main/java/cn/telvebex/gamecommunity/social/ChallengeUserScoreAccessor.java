/*
 * Gives serialization code read and write access to the int challengeUserScore field of a
 * ChallengeUser instance.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.IntAccessor;

final class ChallengeUserScoreAccessor extends IntAccessor {
    public final int read(XmlModel bean) {
        return ((ChallengeUser) bean).challengeUserScore;
    }

    public final void write(XmlModel bean, int value) {
        ((ChallengeUser) bean).challengeUserScore = value;
    }
}
