/*
 * Nested binding for the challenger field of UserChallengerResponse. Both the owner and the value
 * are cast, so a model of the wrong type throws ClassCastException.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.Challenger;
import cn.telvebex.gamecommunity.social.XmlModel;

final class UserChallengerChallengerField extends cn.telvebex.gamecommunity.serialization.NestedBinding {

	UserChallengerChallengerField(Class clazz) {
		super(clazz);
	}

	@Override
	public final XmlModel getValue(XmlModel object) {
		return ((UserChallengerResponse) object).challenger;
	}

	@Override
	public final void setValue(XmlModel object, XmlModel value) {
		((UserChallengerResponse) object).challenger = (Challenger) value;
	}

}
