/*
 * Descriptor whose newInstance returns a new, empty GameUserResponse for a reader to fill.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class GameUserResponseType extends BeanDescriptor {

	GameUserResponseType(Class clazz, String tag) {
		super(clazz, tag);
	}

	@Override
	public final XmlModel newInstance() {
		return new GameUserResponse();
	}

}
