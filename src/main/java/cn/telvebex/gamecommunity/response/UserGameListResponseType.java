/*
 * Descriptor whose newInstance returns a new, empty UserGameListResponse for a reader to fill.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class UserGameListResponseType extends BeanDescriptor {

	UserGameListResponseType(Class clazz, String tag) {
		super(clazz, tag);
	}

	@Override
	public final XmlModel newInstance() {
		return new UserGameListResponse();
	}

}
