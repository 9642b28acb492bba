/*
 * Response whose userGames list holds UserGame entries. createDescriptor pairs the class and its
 * tag string with a list binding registered under the key userGames.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.UserGame;

import java.util.List;

public class GameScoreLeaderboardsResponse extends ListResponse {

	List userGames;

	public static BeanDescriptor createDescriptor() {
		BeanDescriptor d = new GameScoreLeaderboardsResponseType(GameScoreLeaderboardsResponse.class, "gameScoreLeaderbaordsResponse");
		d.getFieldAccessors().put("userGames", new GameScoreLeaderboardsUserGamesField(UserGame.class));
		return d;
	}

}
