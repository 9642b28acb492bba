/*
 * Creates UserCfgDetailsResponse instances through newInstance, for whatever class and element
 * name it is built with.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class ListPayloadDescriptor extends BeanDescriptor {

    ListPayloadDescriptor(final Class clazz, final String elName) {
        super(clazz, elName);
    }

    @Override
    public final XmlModel newInstance() {
        return new UserCfgDetailsResponse();
    }

}
