/*
 * Response holding one Challenger under the key challenger through a nested binding. getChallenger
 * returns the stored object, or null if none was set.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.Challenger;

public class UserChallengerResponse extends Response {

	Challenger challenger;

	public static BeanDescriptor createDescriptor() {
		BeanDescriptor d = new UserChallengerResponseType(UserChallengerResponse.class, "userChallengerResponse");
		d.getFieldAccessors().put("challenger", new UserChallengerChallengerField(Challenger.class));
		return d;
	}

	public final Challenger getChallenger() {
		return this.challenger;
	}

}
