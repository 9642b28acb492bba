/*
 * Response holding a list of Game entries under the key gameList. createDescriptor registers that
 * binding with the tag string, and getGameList returns the list.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.Game;

import java.util.List;

public class GameStoreResponse extends ListResponse {

	List gameList;

	public static BeanDescriptor createDescriptor() {
		BeanDescriptor d = new GameStoreResponseType(GameStoreResponse.class, "gameStoreResponse");
		d.getFieldAccessors().put("gameList", new GameStoreGameListField(Game.class));
		return d;
	}

	public final List getGameList() {
		return this.gameList;
	}

}
