/*
 * Response holding a list of Challenger entries. createDescriptor registers the list binding under
 * the key challengers, and getChallengers returns that list, or null if none was set.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.Challenger;

import java.util.List;

public class ChallengerListResponse extends ListResponse {

	List challengers;

	public static BeanDescriptor createDescriptor() {
		BeanDescriptor d = new ChallengerListResponseType(ChallengerListResponse.class, "challengerListResponse");
		d.getFieldAccessors().put("challengers", new ChallengerListChallengersField(Challenger.class));
		return d;
	}

	public final List getChallengers() {
		return this.challengers;
	}

}
