/*
 * Response holding a list of UserGame entries under the key games. createDescriptor registers that
 * binding with the tag string, and getGames returns the list.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.UserGame;

import java.util.List;

public class UserGameListResponse extends ListResponse {

	List games;

	public static BeanDescriptor createDescriptor() {
		BeanDescriptor d = new UserGameListResponseType(UserGameListResponse.class, "userGameListResponse");
		d.getFieldAccessors().put("games", new UserGameListGamesField(UserGame.class));
		return d;
	}

	public final List getGames() {
		return this.games;
	}

}
