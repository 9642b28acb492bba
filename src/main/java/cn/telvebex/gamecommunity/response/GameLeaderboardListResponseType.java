/*
 * Descriptor whose newInstance returns a new, empty GameLeaderboardListResponse, ready for the
 * list binding to populate.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class GameLeaderboardListResponseType extends BeanDescriptor {

	GameLeaderboardListResponseType(Class clazz, String tag) {
		super(clazz, tag);
	}

	@Override
	public final XmlModel newInstance() {
		return new GameLeaderboardListResponse();
	}

}
