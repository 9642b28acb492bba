/*
 * Descriptor whose newInstance returns a new, empty ChallengeUserListResponse, ready for its
 * fields to be filled by the bindings.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class ChallengeUserListResponseType extends BeanDescriptor {

	ChallengeUserListResponseType(Class clazz, String tag) {
		super(clazz, tag);
	}

	@Override
	public final XmlModel newInstance() {
		return new ChallengeUserListResponse();
	}

}
