/*
 * List binding for the games field of UserGameListResponse. It casts the given model and reads or
 * assigns the field, keeping the caller's list reference.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.XmlModel;

import java.util.List;

final class UserGameListGamesField extends cn.telvebex.gamecommunity.serialization.ListBinding {

	UserGameListGamesField(Class clazz) {
		super(clazz);
	}

	@Override
	public final List getList(XmlModel object) {
		return ((UserGameListResponse) object).games;
	}

	@Override
	public final void setList(XmlModel object, List value) {
		((UserGameListResponse) object).games = value;
	}

}
