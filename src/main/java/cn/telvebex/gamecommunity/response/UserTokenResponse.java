/*
 * Binds "userTokenResponse", whose nested "userToken" child is a single UserToken kept in the
 * userToken field and returned by getUserToken.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.UserToken;

import java.util.Map;

/**
 * 用户TOKEN应答
 */
public class UserTokenResponse extends Response {

	public static BeanDescriptor createDescriptor() {
		BeanDescriptor bd = new UserTokenResponseDescriptor(
				UserTokenResponse.class, "userTokenResponse");
		Map fieldAccessors = bd.getFieldAccessors();
		fieldAccessors.put("userToken",
				new UserTokenResponseField(UserToken.class));
		return bd;
	}

	/**
	 * Filled by UserTokenResponseField and stays null until that accessor runs.
	 */
	UserToken userToken;

	/**
	 * 用户TOKEN对象
	 * 
	 * @return 用户TOKEN对象
	 */
	public final UserToken getUserToken() {
		return userToken;
	}

}
