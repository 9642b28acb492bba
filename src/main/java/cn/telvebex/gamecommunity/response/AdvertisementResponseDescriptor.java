/*
 * Supplies new AdvertisementResponse instances for descriptor-driven binding, while the class and
 * element name pass straight to BeanDescriptor.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class AdvertisementResponseDescriptor extends BeanDescriptor {

    AdvertisementResponseDescriptor(final Class clazz, final String elName) {
        super(clazz, elName);
    }

    @Override
    public final XmlModel newInstance() {
        return new AdvertisementResponse();
    }

}
