/*
 * List binding for the topicalList field of GameTopicalListResponse. Both methods cast the model
 * first, and setList keeps the given list reference as is.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.XmlModel;

import java.util.List;

final class GameTopicalListField extends cn.telvebex.gamecommunity.serialization.ListBinding {

	GameTopicalListField(Class clazz) {
		super(clazz);
	}

	@Override
	public final List getList(XmlModel object) {
		return ((GameTopicalListResponse) object).topicalList;
	}

	@Override
	public final void setList(XmlModel object, List value) {
		((GameTopicalListResponse) object).topicalList = value;
	}

}
