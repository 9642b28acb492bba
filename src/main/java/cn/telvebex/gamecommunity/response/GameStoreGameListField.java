/*
 * List binding for the gameList field of GameStoreResponse. Both methods cast the model, so a
 * model of another type throws ClassCastException.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.XmlModel;

import java.util.List;

final class GameStoreGameListField extends cn.telvebex.gamecommunity.serialization.ListBinding {

	GameStoreGameListField(Class clazz) {
		super(clazz);
	}

	@Override
	public final List getList(XmlModel object) {
		return ((GameStoreResponse) object).gameList;
	}

	@Override
	public final void setList(XmlModel object, List value) {
		((GameStoreResponse) object).gameList = value;
	}

}
