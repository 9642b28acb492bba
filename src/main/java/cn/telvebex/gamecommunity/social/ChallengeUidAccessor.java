/*
 * Exposes the uid field of a ChallengeUser to serialization; each write stores the same value in
 * both uid and uidAlias.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class ChallengeUidAccessor extends StringAccessor {
    public final String read(XmlModel bean) {
        return ((ChallengeUser) bean).uid;
    }

    public final void write(XmlModel bean, String value) {
        ((ChallengeUser) bean).uid = value;
        ((ChallengeUser) bean).uidAlias = value;
    }
}
