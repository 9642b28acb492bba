/*
 * List binding for the userGames field of GameScoreLeaderboardsResponse. It casts the given model
 * and reads or assigns the field, storing the caller's list reference without a copy.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.XmlModel;

import java.util.List;

final class GameScoreLeaderboardsUserGamesField extends cn.telvebex.gamecommunity.serialization.ListBinding {

	GameScoreLeaderboardsUserGamesField(Class clazz) {
		super(clazz);
	}

	@Override
	public final List getList(XmlModel object) {
		return ((GameScoreLeaderboardsResponse) object).userGames;
	}

	@Override
	public final void setList(XmlModel object, List value) {
		((GameScoreLeaderboardsResponse) object).userGames = value;
	}

}
