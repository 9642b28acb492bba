/*
 * Binds a list held by an XmlModel. It records the element class given at construction and exposes
 * list get and set hooks.
 */
package cn.telvebex.gamecommunity.serialization;

import cn.telvebex.gamecommunity.social.XmlModel;

import java.util.List;

public abstract class ListBinding extends XmlBinding {

    private Class type;

    public ListBinding(Class type) {
        this.type = type;
    }

    public final Class getType() {
        return type;
    }

    public abstract List getList(XmlModel object);

    public abstract void setList(XmlModel object, List list);

}
