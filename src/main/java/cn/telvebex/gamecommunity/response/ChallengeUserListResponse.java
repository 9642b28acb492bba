/*
 * Response carrying a list of ChallengeUser entries under the key challengeUsers.
 * getChallengeUsers returns whatever list the binding last stored, or null if none was set.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.ChallengeUser;

import java.util.List;

public class ChallengeUserListResponse extends ListResponse {

	List challengeUsers;

	public static BeanDescriptor createDescriptor() {
		BeanDescriptor d = new ChallengeUserListResponseType(ChallengeUserListResponse.class, "challengeUserListResponse");
		d.getFieldAccessors().put("challengeUsers", new ChallengeUserListUsersField(ChallengeUser.class));
		return d;
	}

	public final List getChallengeUsers() {
		return this.challengeUsers;
	}

}
