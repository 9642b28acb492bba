package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

/**
 * The object must be an Achievement, or the cast throws ClassCastException.
 */
@SuppressWarnings({"rawtypes"})
final class AchievementDescriptionField extends StringAccessor {

    @Override
    public final void setString(XmlModel object, String value) {
        ((Achievement) object).description = value;
    }

    @Override
    public final String getString(XmlModel object) {
        return ((Achievement) object).description;
    }

}
