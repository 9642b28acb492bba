/*
 * Gives serialization code read and write access to the challengeUserPictureUrl string of a
 * ChallengeUser; the bean must be a ChallengeUser.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class ChallengeUserPictureUrlAccessor extends StringAccessor {
    public final String read(XmlModel bean) {
        return ((ChallengeUser) bean).challengeUserPictureUrl;
    }

    public final void write(XmlModel bean, String value) {
        ((ChallengeUser) bean).challengeUserPictureUrl = value;
    }
}
