/*
 * Binds "completeAchievementUsersResponse", a ListResponse whose "users" child becomes a list of
 * UserInfo. It has the same shape as UserListResponse but uses its own descriptor and accessor
 * classes.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.UserInfo;

import java.util.List;
import java.util.Map;

/**
 * 完成成就的用户信息列表应答
 */
public class CompleteAchievementUsersResponse extends ListResponse {

	public static BeanDescriptor createDescriptor() {
		BeanDescriptor bd = new CompleteAchievementUsersResponseDescriptor(
				CompleteAchievementUsersResponse.class,
				"completeAchievementUsersResponse");
		Map fieldAccessors = bd.getFieldAccessors();
		fieldAccessors.put("users",
				new CompleteAchievementUsersField(UserInfo.class));
		return bd;
	}

	/**
	 * Set through CompleteAchievementUsersField and null until that accessor sets it.
	 */
	List users;

	/**
	 * 用户信息列表
	 * 
	 * @return 用户信息列表
	 */
	public final List getUsers() {
		return users;
	}

}
