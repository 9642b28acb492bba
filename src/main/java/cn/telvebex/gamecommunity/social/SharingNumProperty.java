/*
 * Accessor put under "sharingNum" in Game.createDescriptor; write and read copy the int to and
 * from Game.sharingNum through a Game cast.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.IntAccessor;

@SuppressWarnings({"rawtypes"})
final class SharingNumProperty extends IntAccessor {

    @Override
    public final void write(XmlModel object, int value) {
        ((Game) object).sharingNum = value;
    }

    @Override
    public final int read(XmlModel object) {
        return ((Game) object).sharingNum;
    }

}
