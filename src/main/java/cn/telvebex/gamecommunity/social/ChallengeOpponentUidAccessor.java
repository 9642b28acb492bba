/*
 * Maps the challengeUid field of a ChallengeUser for serialization; ChallengeUser.createSchema
 * registers it under the key challengeUid.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class ChallengeOpponentUidAccessor extends StringAccessor {
    public final String read(XmlModel bean) {
        return ((ChallengeUser) bean).challengeUid;
    }

    public final void write(XmlModel bean, String value) {
        ((ChallengeUser) bean).challengeUid = value;
    }
}
