/*
 * Maps the challengeUserName field of a ChallengeUser for serialization, registered under the key
 * challengeUserName in createSchema.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class ChallengeUserNameAccessor extends StringAccessor {
    public final String read(XmlModel bean) {
        return ((ChallengeUser) bean).challengeUserName;
    }

    public final void write(XmlModel bean, String value) {
        ((ChallengeUser) bean).challengeUserName = value;
    }
}
