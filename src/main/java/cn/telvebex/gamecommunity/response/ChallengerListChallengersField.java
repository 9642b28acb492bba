/*
 * List binding for the challengers field of ChallengerListResponse. Passing a model of any other
 * type to either method throws ClassCastException from the cast.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.XmlModel;

import java.util.List;

final class ChallengerListChallengersField extends cn.telvebex.gamecommunity.serialization.ListBinding {

	ChallengerListChallengersField(Class clazz) {
		super(clazz);
	}

	@Override
	public final List getList(XmlModel object) {
		return ((ChallengerListResponse) object).challengers;
	}

	@Override
	public final void setList(XmlModel object, List value) {
		((ChallengerListResponse) object).challengers = value;
	}

}
