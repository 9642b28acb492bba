/*
 * Descriptor whose newInstance returns a new, empty ChallengerListResponse, so a reader has an
 * instance to populate through its bindings.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class ChallengerListResponseType extends BeanDescriptor {

	ChallengerListResponseType(Class clazz, String tag) {
		super(clazz, tag);
	}

	@Override
	public final XmlModel newInstance() {
		return new ChallengerListResponse();
	}

}
