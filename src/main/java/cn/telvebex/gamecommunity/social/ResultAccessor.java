/*
 * Gives serialization code read and write access to the int result field of a ChallengeUser
 * instance.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.IntAccessor;

final class ResultAccessor extends IntAccessor {
    public final int read(XmlModel bean) {
        return ((ChallengeUser) bean).result;
    }

    public final void write(XmlModel bean, int value) {
        ((ChallengeUser) bean).result = value;
    }
}
