/*
 * Response holding a list of Game entries under the key games. createDescriptor pairs the class
 * and tag string with that binding, and getGames returns the list.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.Game;

import java.util.List;

public class FriendGameSharingResponse extends ListResponse {

	List games;

	public static BeanDescriptor createDescriptor() {
		BeanDescriptor d = new FriendGameSharingResponseType(FriendGameSharingResponse.class, "friendGameSharingResponse");
		d.getFieldAccessors().put("games", new FriendGameSharingGamesField(Game.class));
		return d;
	}

	public final List getGames() {
		return this.games;
	}

}
