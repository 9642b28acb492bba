/*
 * Descriptor whose newInstance creates an AchievementListResponse, for whatever class and element
 * name it is constructed with.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class IndexedListPayloadDescriptor extends BeanDescriptor {

    IndexedListPayloadDescriptor(final Class clazz, final String elName) {
        super(clazz, elName);
    }

    @Override
    public final XmlModel newInstance() {
        return new AchievementListResponse();
    }

}
