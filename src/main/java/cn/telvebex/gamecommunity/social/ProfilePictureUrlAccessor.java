/*
 * Exposes the profilePictureUrl of a ChallengeUser to serialization; each write stores the same
 * value in both profilePictureUrl and pictureAlias.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class ProfilePictureUrlAccessor extends StringAccessor {
    public final String read(XmlModel bean) {
        return ((ChallengeUser) bean).profilePictureUrl;
    }

    public final void write(XmlModel bean, String value) {
        ((ChallengeUser) bean).profilePictureUrl = value;
        ((ChallengeUser) bean).pictureAlias = value;
    }
}
