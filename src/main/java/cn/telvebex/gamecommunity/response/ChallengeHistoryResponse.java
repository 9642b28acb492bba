package cn.telvebex.gamecommunity.response;

import cn.telvebex.gamecommunity.social.BeanDescriptor;
import cn.telvebex.gamecommunity.social.Challenger;

import java.util.List;
import java.util.Map;

/**
 * 获取挑战者信息列表应答
 */
public class ChallengeHistoryResponse extends ListResponse {

	/**
	 * Builds the descriptor for "challengeHistoryResponse", binding its "challengers" child to a
	 * list of Challenger through ChallengeHistoryChallengersField.
	 */
	public static BeanDescriptor createDescriptor() {
		BeanDescriptor bd = new ChallengeHistoryResponseDescriptor(
				ChallengeHistoryResponse.class, "challengeHistoryResponse");
		Map fieldAccessors = bd.getFieldAccessors();
		// The key "challengers" must match the XML child element name.
		fieldAccessors.put("challengers",
				new ChallengeHistoryChallengersField(Challenger.class));
		return bd;
	}

	/**
	 * Assigned through the binding above; stays null until it is parsed.
	 */
	List challengers;

	/**
	 * 挑战者信息列表
	 * 
	 * @return 挑战者信息列表
	 */
	public final List getChallengers() {
		// Returns the stored list itself, which may be null.
		return challengers;
	}

}
