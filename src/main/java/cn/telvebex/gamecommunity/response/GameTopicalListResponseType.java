/*
 * Descriptor whose newInstance returns a new, empty GameTopicalListResponse, ready for the
 * topicalList binding to populate.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.XmlModel;

final class GameTopicalListResponseType extends BeanDescriptor {

	GameTopicalListResponseType(Class clazz, String tag) {
		super(clazz, tag);
	}

	@Override
	public final XmlModel newInstance() {
		return new GameTopicalListResponse();
	}

}
