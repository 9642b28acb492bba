/*
 * Reads and writes the int challengeRank field of a ChallengeUser; createSchema registers it under
 * the key challengeRank.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.IntAccessor;

final class ChallengeUserRankAccessor extends IntAccessor {
    public final int read(XmlModel bean) {
        return ((ChallengeUser) bean).challengeRank;
    }

    public final void write(XmlModel bean, int value) {
        ((ChallengeUser) bean).challengeRank = value;
    }
}
