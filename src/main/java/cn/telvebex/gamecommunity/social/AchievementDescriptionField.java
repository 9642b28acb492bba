/*
 * Moves the description string between the serializer and the Achievement field, casting each
 * model to Achievement, so any other model type throws ClassCastException.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.StringAccessor;

@SuppressWarnings({"rawtypes"})
final class AchievementDescriptionField extends StringAccessor {

    @Override
    public final void write(XmlModel object, String value) {
        ((Achievement) object).description = value;
    }

    @Override
    public final String read(XmlModel object) {
        return ((Achievement) object).description;
    }

}
