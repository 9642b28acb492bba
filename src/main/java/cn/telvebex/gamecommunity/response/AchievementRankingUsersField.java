/*
 * List binding for the users field of AchievementRankingResponse. Both methods cast the given
 * model, so any other XmlModel type throws ClassCastException.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.XmlModel;

import java.util.List;

final class AchievementRankingUsersField extends cn.telvebex.gamecommunity.serialization.ListBinding {

	AchievementRankingUsersField(Class clazz) {
		super(clazz);
	}

	@Override
	public final List getList(XmlModel object) {
		return ((AchievementRankingResponse) object).users;
	}

	@Override
	public final void setList(XmlModel object, List value) {
		((AchievementRankingResponse) object).users = value;
	}

}
