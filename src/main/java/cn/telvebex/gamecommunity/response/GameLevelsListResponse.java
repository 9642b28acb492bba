/*
 * Response holding a list of Level entries under the key gameLevels. createDescriptor ties that
 * binding to the class and tag string, and getGameLevels returns the list.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.Level;

import java.util.List;

public class GameLevelsListResponse extends ListResponse {

	List gameLevels;

	public static BeanDescriptor createDescriptor() {
		BeanDescriptor d = new GameLevelsListResponseType(GameLevelsListResponse.class, "gameLevelsListResponse");
		d.getFieldAccessors().put("gameLevels", new GameLevelsListField(Level.class));
		return d;
	}

	public final List getGameLevels() {
		return this.gameLevels;
	}

}
