/*
 * Response holding one Challenger under the key challenge through a nested binding.
 * createDescriptor pairs it with the tag string, and getChallenge returns the stored object or
 * null.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.Challenger;

public class UploadChallengeScoreResponse extends Response {

	Challenger challenge;

	public static BeanDescriptor createDescriptor() {
		BeanDescriptor d = new UploadChallengeScoreResponseType(UploadChallengeScoreResponse.class, "uploadChallengeScoreResponse");
		d.getFieldAccessors().put("challenge", new UploadChallengeScoreChallengeField(Challenger.class));
		return d;
	}

	public final Challenger getChallenge() {
		return this.challenge;
	}

}
