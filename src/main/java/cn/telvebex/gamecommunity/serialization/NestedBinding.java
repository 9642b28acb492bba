/*
 * Binds one child XmlModel held by a parent. It records the child's class given at construction
 * and exposes get and set hooks.
 */
package cn.telvebex.gamecommunity.serialization;

import cn.telvebex.gamecommunity.social.XmlModel;

public abstract class NestedBinding extends XmlBinding {

    private Class type;

    public abstract XmlModel getValue(XmlModel object);

    public NestedBinding(Class type) {
        this.type = type;
    }

    public final Class getType() {
        return type;
    }

    public abstract void setValue(XmlModel object, XmlModel value);

}
