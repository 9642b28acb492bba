/*
 * Descriptor whose newInstance returns a new, empty GameInfoResponse for a reader to fill.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class GameInfoResponseType extends BeanDescriptor {

	GameInfoResponseType(Class clazz, String tag) {
		super(clazz, tag);
	}

	@Override
	public final XmlModel newInstance() {
		return new GameInfoResponse();
	}

}
