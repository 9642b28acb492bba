/*
 * Descriptor whose newInstance returns a new, empty GameLevelsListResponse, giving a reader an
 * instance to fill.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class GameLevelsListResponseType extends BeanDescriptor {

	GameLevelsListResponseType(Class clazz, String tag) {
		super(clazz, tag);
	}

	@Override
	public final XmlModel newInstance() {
		return new GameLevelsListResponse();
	}

}
