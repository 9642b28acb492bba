/*
 * List binding for the leaderboardList field of GameLeaderboardListResponse. It casts the given
 * model and reads or assigns the field, keeping the caller's list reference as is.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.XmlModel;

import java.util.List;

final class GameLeaderboardListField extends cn.telvebex.gamecommunity.serialization.ListBinding {

	GameLeaderboardListField(Class clazz) {
		super(clazz);
	}

	@Override
	public final List getList(XmlModel object) {
		return ((GameLeaderboardListResponse) object).leaderboardList;
	}

	@Override
	public final void setList(XmlModel object, List value) {
		((GameLeaderboardListResponse) object).leaderboardList = value;
	}

}
