/*
 * List binding for the gameLevels field of GameLevelsListResponse. Both methods cast the model, so
 * any other model type throws ClassCastException.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.XmlModel;

import java.util.List;

final class GameLevelsListField extends cn.telvebex.gamecommunity.serialization.ListBinding {

	GameLevelsListField(Class clazz) {
		super(clazz);
	}

	@Override
	public final List getList(XmlModel object) {
		return ((GameLevelsListResponse) object).gameLevels;
	}

	@Override
	public final void setList(XmlModel object, List value) {
		((GameLevelsListResponse) object).gameLevels = value;
	}

}
