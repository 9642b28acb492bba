/*
 * Exposes the name field of a ChallengeUser to serialization; each write puts the same value into
 * both name and nameAlias.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

final class ChallengeNameAccessor extends StringAccessor {
    public final String read(XmlModel bean) {
        return ((ChallengeUser) bean).name;
    }

    public final void write(XmlModel bean, String value) {
        ((ChallengeUser) bean).name = value;
        ((ChallengeUser) bean).nameAlias = value;
    }
}
