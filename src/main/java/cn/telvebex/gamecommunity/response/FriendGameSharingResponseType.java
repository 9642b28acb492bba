/*
 * Descriptor whose newInstance returns a new, empty FriendGameSharingResponse, ready for its
 * binding to fill the games list.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class FriendGameSharingResponseType extends BeanDescriptor {

	FriendGameSharingResponseType(Class clazz, String tag) {
		super(clazz, tag);
	}

	@Override
	public final XmlModel newInstance() {
		return new FriendGameSharingResponse();
	}

}
