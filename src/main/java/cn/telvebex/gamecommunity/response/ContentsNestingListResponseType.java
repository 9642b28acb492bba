/*
 * Descriptor whose newInstance returns a new, empty ContentsNestingListResponse, giving a reader
 * an object to populate.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class ContentsNestingListResponseType extends BeanDescriptor {

	ContentsNestingListResponseType(Class clazz, String tag) {
		super(clazz, tag);
	}

	@Override
	public final XmlModel newInstance() {
		return new ContentsNestingListResponse();
	}

}
