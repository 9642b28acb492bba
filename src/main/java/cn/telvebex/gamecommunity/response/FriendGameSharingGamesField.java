/*
 * List binding for the games field of FriendGameSharingResponse. Both methods cast the model, so a
 * model of another type throws ClassCastException.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.XmlModel;

import java.util.List;

final class FriendGameSharingGamesField extends cn.telvebex.gamecommunity.serialization.ListBinding {

	FriendGameSharingGamesField(Class clazz) {
		super(clazz);
	}

	@Override
	public final List getList(XmlModel object) {
		return ((FriendGameSharingResponse) object).games;
	}

	@Override
	public final void setList(XmlModel object, List value) {
		((FriendGameSharingResponse) object).games = value;
	}

}
