/*
 * Accessor put under "serviceId" in Game.createDescriptor; write and read move the string to and
 * from Game.serviceId through a cast to Game.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

@SuppressWarnings({"rawtypes"})
final class ServiceIdProperty extends StringAccessor {

    @Override
    public final void write(XmlModel object, String value) {
        ((Game) object).serviceId = value;
    }

    @Override
    public final String read(XmlModel object) {
        return ((Game) object).serviceId;
    }

}
