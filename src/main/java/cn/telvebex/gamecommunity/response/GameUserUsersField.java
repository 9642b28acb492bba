/*
 * List binding for the users field of GameUserResponse. Any other model type throws
 * ClassCastException from the cast.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.XmlModel;

import java.util.List;

final class GameUserUsersField extends cn.telvebex.gamecommunity.serialization.ListBinding {

	GameUserUsersField(Class clazz) {
		super(clazz);
	}

	@Override
	public final List getList(XmlModel object) {
		return ((GameUserResponse) object).users;
	}

	@Override
	public final void setList(XmlModel object, List value) {
		((GameUserResponse) object).users = value;
	}

}
