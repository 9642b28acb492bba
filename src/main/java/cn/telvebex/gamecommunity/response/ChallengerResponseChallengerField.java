/*
 * Nested binding for the single challenger of ChallengerResponse. setValue casts the incoming
 * model to Challenger, so a value of another model type fails with ClassCastException.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.Challenger;
import cn.telvebex.gamecommunity.social.XmlModel;

final class ChallengerResponseChallengerField extends cn.telvebex.gamecommunity.serialization.NestedBinding {

	ChallengerResponseChallengerField(Class clazz) {
		super(clazz);
	}

	@Override
	public final XmlModel getValue(XmlModel object) {
		return ((ChallengerResponse) object).challenger;
	}

	@Override
	public final void setValue(XmlModel object, XmlModel value) {
		((ChallengerResponse) object).challenger = (Challenger) value;
	}

}
