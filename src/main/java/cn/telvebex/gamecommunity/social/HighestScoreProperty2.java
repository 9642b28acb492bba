/*
 * Accessor put under "highestScore" in Game.createDescriptor; write and read copy the int to and
 * from Game.highestScore through a Game cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.IntAccessor;

@SuppressWarnings({"rawtypes"})
final class HighestScoreProperty2 extends IntAccessor {

    @Override
    public final void write(XmlModel object, int value) {
        ((Game) object).highestScore = value;
    }

    @Override
    public final int read(XmlModel object) {
        return ((Game) object).highestScore;
    }

}
