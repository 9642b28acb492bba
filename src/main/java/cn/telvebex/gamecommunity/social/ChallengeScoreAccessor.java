/*
 * Gives serialization code read and write access to the int challengeScore field of a
 * ChallengeUser; the bean must be a ChallengeUser.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.IntAccessor;

final class ChallengeScoreAccessor extends IntAccessor {
    public final int read(XmlModel bean) {
        return ((ChallengeUser) bean).challengeScore;
    }

    public final void write(XmlModel bean, int value) {
        ((ChallengeUser) bean).challengeScore = value;
    }
}
