/*
 * Binds "endChallengeResponse" and registers no field accessors of its own.
 */
package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;

/**
 * 结束挑战应答
 */
public class EndChallengeResponse extends Response {

	public static BeanDescriptor createDescriptor() {
		return new EndChallengeResponseDescriptor(EndChallengeResponse.class,
				"endChallengeResponse");
	}

}
