/*
 * Holds a list of UserInfo entries bound to XML. createDescriptor pairs this class and its tag
 * string with a binding that reads and writes the users field.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.UserInfo;

import java.util.List;

public class AchievementRankingResponse extends ListResponse {

	List users;

	public static BeanDescriptor createDescriptor() {
		BeanDescriptor d = new AchievementRankingResponseType(AchievementRankingResponse.class, "achievementRankingResponse");
		d.getFieldAccessors().put("users", new AchievementRankingUsersField(UserInfo.class));
		return d;
	}

	public final List getUsers() {
		return this.users;
	}

}
