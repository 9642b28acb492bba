/*
 * Response holding one Game under the key gameInfo through a nested binding. getGameInfo returns
 * it, or null if none was set.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.Game;

public class GameInfoResponse extends Response {

	Game gameInfo;

	public static BeanDescriptor createDescriptor() {
		BeanDescriptor d = new GameInfoResponseType(GameInfoResponse.class, "gameInfoResponse");
		d.getFieldAccessors().put("gameInfo", new GameInfoField(Game.class));
		return d;
	}

	public final Game getGameInfo() {
		return this.gameInfo;
	}

}
