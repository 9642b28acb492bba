/*
 * List accessor for AdvertisementResponse.advertisements, constructed with Advertisement.class as
 * its element type in createDescriptor.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.serialization.ListBinding;
import cn.telvebex.gamecommunity.social.XmlModel;

import java.util.List;

final class AdvertisementsField extends ListBinding {

    AdvertisementsField(final Class binding) {
        super(binding);
    }

    @Override
    public final List getList(final XmlModel xm) {
        // The cast throws ClassCastException for any model other than AdvertisementResponse, and a
        // null list is returned as is.
        return ((AdvertisementResponse) xm).advertisements;
    }

    @Override
    public final void setList(final XmlModel xm, final List list) {
        ((AdvertisementResponse) xm).advertisements = list;
    }

}
