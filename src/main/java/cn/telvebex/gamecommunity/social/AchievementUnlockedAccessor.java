/*
 * Gets and sets isUnlocked on an Achievement passed in as an XmlModel; any other model type makes
 * the cast throw ClassCastException.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.serialization.BooleanField;

final class AchievementUnlockedAccessor extends BooleanField {

    @Override
    public final void write(XmlModel obj, boolean value) {
        ((Achievement) obj).isUnlocked = value;
    }

    @Override
    public final boolean read(XmlModel obj) {
        return ((Achievement) obj).isUnlocked;
    }

}
