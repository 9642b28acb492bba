/*
 * Descriptor whose newInstance returns a new, empty UserChallengerResponse, giving a reader an
 * instance to populate.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class UserChallengerResponseType extends BeanDescriptor {

	UserChallengerResponseType(Class clazz, String tag) {
		super(clazz, tag);
	}

	@Override
	public final XmlModel newInstance() {
		return new UserChallengerResponse();
	}

}
