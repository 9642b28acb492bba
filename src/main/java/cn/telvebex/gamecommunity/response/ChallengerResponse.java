/*
 * Response holding a single Challenger rather than a list. createDescriptor registers a nested
 * binding under the key challenger, and getChallenger returns the stored object or null.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.Challenger;

public class ChallengerResponse extends Response {

	Challenger challenger;

	public static BeanDescriptor createDescriptor() {
		BeanDescriptor d = new ChallengerResponseType(ChallengerResponse.class, "challengerResponse");
		d.getFieldAccessors().put("challenger", new ChallengerResponseChallengerField(Challenger.class));
		return d;
	}

	public final Challenger getChallenger() {
		return this.challenger;
	}

}
