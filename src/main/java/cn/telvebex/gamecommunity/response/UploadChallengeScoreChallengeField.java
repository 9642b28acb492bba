/*
 * Nested binding for the challenge field of UploadChallengeScoreResponse. getValue casts the
 * owner, and setValue also casts the value to Challenger, so either wrong type throws
 * ClassCastException.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.Challenger;
import cn.telvebex.gamecommunity.social.XmlModel;

final class UploadChallengeScoreChallengeField extends cn.telvebex.gamecommunity.serialization.NestedBinding {

	UploadChallengeScoreChallengeField(Class clazz) {
		super(clazz);
	}

	@Override
	public final XmlModel getValue(XmlModel object) {
		return ((UploadChallengeScoreResponse) object).challenge;
	}

	@Override
	public final void setValue(XmlModel object, XmlModel value) {
		((UploadChallengeScoreResponse) object).challenge = (Challenger) value;
	}

}
