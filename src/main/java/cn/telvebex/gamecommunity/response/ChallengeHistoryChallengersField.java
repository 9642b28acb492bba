/*
 * List binding that casts the given model to ChallengeHistoryResponse and gets or replaces its
 * challengers field. setList stores the given list reference itself rather than a copy.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.XmlModel;

import java.util.List;

final class ChallengeHistoryChallengersField extends cn.telvebex.gamecommunity.serialization.ListBinding {

	ChallengeHistoryChallengersField(Class clazz) {
		super(clazz);
	}

	@Override
	public final List getList(XmlModel object) {
		return ((ChallengeHistoryResponse) object).challengers;
	}

	@Override
	public final void setList(XmlModel object, List value) {
		((ChallengeHistoryResponse) object).challengers = value;
	}

}
