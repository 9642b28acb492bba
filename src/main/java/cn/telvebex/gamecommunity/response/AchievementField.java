/*
 * Reads and writes the achievement field of an AchievementResponse as a nested element, and
 * AchievementResponse.createDescriptor registers it under the "achievement" key.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.serialization.NestedBinding;
import cn.telvebex.gamecommunity.social.Achievement;
import cn.telvebex.gamecommunity.social.XmlModel;

final class AchievementField extends NestedBinding {

    AchievementField(final Class binding) {
        super(binding);
    }

    @Override
    public final XmlModel getValue(final XmlModel xm) {
        // The cast throws ClassCastException when xm is any other model type.
        return ((AchievementResponse) xm).achievement;
    }

    @Override
    public final void setValue(final XmlModel xm, final XmlModel nested) {
        ((AchievementResponse) xm).achievement = (Achievement) nested;
    }

}
