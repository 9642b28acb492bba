/*
 * List binding for the contentsNestings field of ContentsNestingListResponse. Both methods cast
 * the model first, and setList assigns the given list reference without copying it.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.XmlModel;

import java.util.List;

final class ContentsNestingListField extends cn.telvebex.gamecommunity.serialization.ListBinding {

	ContentsNestingListField(Class clazz) {
		super(clazz);
	}

	@Override
	public final List getList(XmlModel object) {
		return ((ContentsNestingListResponse) object).contentsNestings;
	}

	@Override
	public final void setList(XmlModel object, List value) {
		((ContentsNestingListResponse) object).contentsNestings = value;
	}

}
