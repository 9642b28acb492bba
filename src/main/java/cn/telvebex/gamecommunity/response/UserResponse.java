/*
 * Binds "userResponse", whose single nested "user" child is one UserInfo stored in the user field
 * and returned by getUser.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.UserInfo;

import java.util.Map;

/**
 * 获取用户信息应答
 */
public class UserResponse extends Response {

	public static BeanDescriptor createDescriptor() {
		BeanDescriptor bd = new UserResponseDescriptor(UserResponse.class,
				"userResponse");
		Map fieldAccessors = bd.getFieldAccessors();
		fieldAccessors.put("user", new UserResponseUserField(UserInfo.class));
		return bd;
	}

	/**
	 * Set through UserResponseUserField and null until a value is bound.
	 */
	UserInfo user;

	/**
	 * 用户对象
	 * 
	 * @return 用户对象
	 */
	public final UserInfo getUser() {
		return user;
	}

}
