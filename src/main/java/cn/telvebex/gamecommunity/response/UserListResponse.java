/*
 * Binds "userListResponse", a ListResponse whose "users" child is a list of UserInfo, held in the
 * users field and returned by getUsers.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.UserInfo;

import java.util.List;
import java.util.Map;

/**
 * 获取用户信息列表应答
 */
public class UserListResponse extends ListResponse {

	public static BeanDescriptor createDescriptor() {
		BeanDescriptor bd = new UserListResponseDescriptor(
				UserListResponse.class, "userListResponse");
		Map fieldAccessors = bd.getFieldAccessors();
		fieldAccessors.put("users",
				new UserListResponseUsersField(UserInfo.class));
		return bd;
	}

	/**
	 * Set by UserListResponseUsersField and null until then, so callers of getUsers may receive
	 * null.
	 */
	List users;

	/**
	 * 用户信息列表
	 * 
	 * @return 元素为{@link UserInfo}的列表
	 */
	public final List getUsers() {
		return users;
	}

}
