/*
 * Response holding a list of UserInfo entries under the key users. createDescriptor pairs that
 * binding with the class and tag string.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.UserInfo;

import java.util.List;

public class GameUserResponse extends ListResponse {

	List users;

	public static BeanDescriptor createDescriptor() {
		BeanDescriptor d = new GameUserResponseType(GameUserResponse.class, "gameUserResponse");
		d.getFieldAccessors().put("users", new GameUserUsersField(UserInfo.class));
		return d;
	}

	public final List getUsers() {
		return this.users;
	}

}
