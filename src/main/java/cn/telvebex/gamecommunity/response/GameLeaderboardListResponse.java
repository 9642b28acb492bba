/*
 * Response holding a list of Leaderboard entries. createDescriptor registers the list binding
 * under the key leaderboardList alongside the tag string, and getLeaderboardList returns that list
 * or null.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.Leaderboard;

import java.util.List;

public class GameLeaderboardListResponse extends ListResponse {

	List leaderboardList;

	public static BeanDescriptor createDescriptor() {
		BeanDescriptor d = new GameLeaderboardListResponseType(GameLeaderboardListResponse.class, "gameLeaderboardListResponse");
		d.getFieldAccessors().put("leaderboardList", new GameLeaderboardListField(Leaderboard.class));
		return d;
	}

	public final List getLeaderboardList() {
		return this.leaderboardList;
	}

}
