/*
 * Descriptor whose newInstance returns a new, empty GameStoreResponse for a reader to fill.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class GameStoreResponseType extends BeanDescriptor {

	GameStoreResponseType(Class clazz, String tag) {
		super(clazz, tag);
	}

	@Override
	public final XmlModel newInstance() {
		return new GameStoreResponse();
	}

}
