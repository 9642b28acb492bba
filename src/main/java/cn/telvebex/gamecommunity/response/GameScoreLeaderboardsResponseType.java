/*
 * Descriptor whose newInstance returns a new, empty GameScoreLeaderboardsResponse, so the
 * userGames binding has an instance to fill.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class GameScoreLeaderboardsResponseType extends BeanDescriptor {

	GameScoreLeaderboardsResponseType(Class clazz, String tag) {
		super(clazz, tag);
	}

	@Override
	public final XmlModel newInstance() {
		return new GameScoreLeaderboardsResponse();
	}

}
