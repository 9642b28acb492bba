/*
 * Descriptor whose newInstance yields an empty AchievementResponse, giving the binding layer a
 * fresh object to fill field by field.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class AchievementResponseDescriptor extends BeanDescriptor {

    AchievementResponseDescriptor(final Class clazz, final String elName) {
        super(clazz, elName);
    }

    @Override
    public final XmlModel newInstance() {
        return new AchievementResponse();
    }

}
