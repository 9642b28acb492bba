/*
 * Accessor put under "gameLevel" in Game.createDescriptor; write and read copy the int to and from
 * Game.gameLevel through a Game cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.IntAccessor;

@SuppressWarnings({"rawtypes"})
final class GameLevelProperty extends IntAccessor {

    @Override
    public final void write(XmlModel object, int value) {
        ((Game) object).gameLevel = value;
    }

    @Override
    public final int read(XmlModel object) {
        return ((Game) object).gameLevel;
    }

}
