/*
 * POSTs a challenge score and requires login. When the request fails during a login retry with
 * user info present, the score is saved in the local GameCacheDatabase. The challenge id, player
 * id and score are captured at construction and reach the cache only through onFailure.
 */
package cn.telvebex.gamecommunity.social;

import cn.telvebex.gamecommunity.login.CommunityManager;
import cn.telvebex.gamecommunity.database.GameCacheDatabase;
import cn.telvebex.gamecommunity.http.RequestParams;
import cn.telvebex.gamecommunity.http.ResponseHandler;
import cn.telvebex.gamecommunity.response.UploadChallengeScoreResponse;
import cn.telvebex.gamecommunity.util.ResourceIds;

/**
 * 发布挑战成绩请求
 */
final class UploadChallengeScoreRequest extends ResponseHandler {

	private final ChallengeScoreCallback callback = null;
	private final String challengeId;
	private final String playerId;
	private final long score;

	UploadChallengeScoreRequest(RequestParams params, String challengeId, String playerId, long score) {
		super(params);
		this.challengeId = challengeId;
		this.playerId = playerId;
		this.score = score;
	}

	@Override
	public final String getMethod() {
		return "POST";
	}

	@Override
	public final String getUrl() {
		return buildUrl("challenger/upload_challenge_score");
	}

	@Override
	public final void onSuccess(Object response) {
		if (callback != null) {
			try {
				UploadChallengeScoreResponse uploadChallengeScoreResponse = (UploadChallengeScoreResponse) response;
				uploadChallengeScoreResponse.getMessage();
				uploadChallengeScoreResponse.getChallenge();
			} catch (Exception e) {
				e.printStackTrace();
				onFailure(CommunityManager.getString(ResourceIds.getStringId("gc_unexpected_response_format")));
			}
		}
	}

	@Override
	public final void onFailure(String message) {

		// Both checks are needed: getUserInfo() is dereferenced below for the user id, so a null
		// there would throw.
		if (CommunityManager.getInstance().isLoginRetry() && CommunityManager.getInstance().getUserInfo() != null) {
			// Values are packed into a UserProfile as they stand: token as nickname, user id as
			// picture URL, challenge id as location, player id as birthday and score as level.
			UserProfile profile = new UserProfile();
			profile.setNickName(CommunityManager.getInstance().getUserToken());
			profile.setPictureUrl(CommunityManager.getInstance().getUserInfo().getUserId());
			profile.setLocation(challengeId);
			profile.setBirthday(playerId);
			// The long score is stored as text, so 1500 becomes "1500".
			profile.setLevel(String.valueOf(score));

			// 保存到数据表中
			GameCacheDatabase.getInstance(CommunityManager.getInstance().getContext()).saveOrUpdateChallengeScore(profile);
		}
		// The cache write happens first, and the failure is then reported the same way as in the
		// other requests.
		if (callback != null) {
			callback.onFailure(message);
		} else {
			super.onFailure(message);
		}
	}

	@Override
	public final boolean requiresLogin() {
		return true;
	}

}
