/*
 * Challenger model plus static helpers that send challenge requests. Each helper builds a fresh
 * RequestParams with the keys its endpoint expects and runs one request object, usually with a
 * caller-supplied callback. Paged lists always ask for eight rows. buildDescriptor maps element
 * field names to accessor objects for the serialization layer. The getters and setters read and
 * write the package fields directly.
 */
package cn.telvebex.gamecommunity.social;

import android.text.TextUtils;

import cn.telvebex.gamecommunity.http.RequestParams;

public class Challenger extends XmlModel {

    String challengerId;
    int experimentNumber;
    long availableTime;
    /**
     * Sent as String.valueOf(timeLong), so an unset value goes out as the text "null".
     */
    private String timeLong;
    /**
     * Public and written by setByChallengerUid; fetchChallengeResult reads this field.
     */
    public String byChallengerUid;
    /**
     * Returned by getByChallengerUid; direct writes to the public field do not change it.
     */
    private String byChallengerUidValue;
    String leaderboardId;
    int leaderboardIdValue;
    public boolean selected = false;
    int challengeScore;
    int score;
    int peopleNum;
    int honorPointsAmount;
    int honorUse;
    int victoryNum;
    int failureNum;
    int participantNum;
    int challengerType;
    String content;
    String ratio;
    String honorPoints;
    String extra;
    String experimentNum;

    String gLeaderboardId;

    /**
     * Eight rows per page through MyChallengeListRequest.
     */
    public static void fetchChallengerPage(int page, ChallengeListCallback callback) {
        RequestParams params = new RequestParams();

        params.addParam("pageNo", String.valueOf(page));
        params.addParam("pageSize", String.valueOf(8));
        new MyChallengeListRequest(params, callback).execute();

    }

    /**
     * challenger must be non-null. Type, experiment number and time are always sent; the rest are
     * optional. For example, peopleNum 0 and honorUse 3 omit people_num and send honor_use=3.
     */
    public static void fetchChallengeResult(Challenger challenger, SponsorChallengeCallback callback) {
        RequestParams params = new RequestParams();

        params.addParam("challenger_type", String.valueOf(challenger.challengerType));
        params.addParam("experiment_num", String.valueOf(challenger.experimentNumber));
        params.addParam("time_long", String.valueOf(challenger.timeLong));
        // Optional strings are skipped when null or empty.
        if (!TextUtils.isEmpty(challenger.byChallengerUid)) {
            params.addParam("by_challenger_uid", challenger.byChallengerUid);
        }
        if (!TextUtils.isEmpty(challenger.gLeaderboardId)) {
            params.addParam("g_leaderboard_id", challenger.gLeaderboardId);
        }
        // Zero or negative counts are left out rather than sent.
        if (challenger.peopleNum > 0) {
            params.addParam("people_num", String.valueOf(challenger.peopleNum));
        }
        if (challenger.honorUse > 0) {
            params.addParam("honor_use", String.valueOf(challenger.honorUse));
        }

        new UserSponsorChallengeRequest(params, callback).execute();

    }

    /**
     * Sends no parameters; only the callback is passed.
     */
    public static void submitChallenge(UserChallengerCallback callback) {
        new UserChallengerRequest(callback).execute();
    }

    /**
     * Sends "challengerId" in camel case to DeleteChallengerRequest; the other helpers use
     * "challenger_id".
     */
    public static void fetchChallengerById(String challengerId, DeleteChallengerCallback callback) {

        RequestParams params = new RequestParams();
        params.addParam("challengerId", challengerId);
        new DeleteChallengerRequest(params, callback).execute();

    }

    /**
     * Sends the id under "challenger_id" through EndChallengeRequest.
     */
    public static void fetchChallengerTop(String challengerId, EndChallengeCallback callback) {
        RequestParams params = new RequestParams();

        params.addParam("challenger_id", challengerId);

        new EndChallengeRequest(params, callback).execute();
    }

    public static void submitChallengeScore(String challengerId, String leaderboardId, long challengeScore) {
        RequestParams params = new RequestParams();

        params.addParam("challenger_id", challengerId);
        // "0" is sent when no leaderboard is given
        if (!TextUtils.isEmpty(leaderboardId)) {
            params.addParam("leaderboard_id", leaderboardId);
        } else {
            params.addParam("leaderboard_id", "0");
        }
        // The long score is sent in decimal, e.g. 12345 becomes "12345".
        params.addParam("challenge_score", String.valueOf(challengeScore));
        // No callback; the request gets the original leaderboardId, which may be empty, not the
        // "0" placed in params.
        new UploadChallengeScoreRequest(params, challengerId, leaderboardId, challengeScore).execute();

    }

    /**
     * Same paging as fetchChallengerPage, but through MyChallengeExpRequest.
     */
    public static void fetchChallengerPageLarge(int page, ChallengeListCallback callback) {
        RequestParams params = new RequestParams();

        params.addParam("pageNo", String.valueOf(page));
        params.addParam("pageSize", String.valueOf(8));
        new MyChallengeExpRequest(params, callback).execute();

    }

    /**
     * Same paging again, through ChallengeMovementListRequest.
     */
    public static void fetchChallengerHistory(int page, ChallengeListCallback callback) {
        RequestParams params = new RequestParams();

        params.addParam("pageNo", String.valueOf(page));
        params.addParam("pageSize", String.valueOf(8));
        new ChallengeMovementListRequest(params, callback).execute();

    }

    /**
     * Keys are the names the descriptor reads and writes under element "challenger". Some keys,
     * such as challengerUid, startTime and endTime, have no field of the same name in this class.
     */
    public static BeanDescriptor buildDescriptor() {
        BeanDescriptor descriptor = new ChallengeSchema(Challenger.class, "challenger");
        descriptor.getFieldAccessors().put("challengerId", new ChallengeTitleAccessor());
        descriptor.getFieldAccessors().put("experimentNum", new ChallengeRankAccessor());
        descriptor.getFieldAccessors().put("availableTime", new ChallengeDisplayNameAccessor());
        descriptor.getFieldAccessors().put("challengerUid", new ChallengeDescriptionAccessor());
        descriptor.getFieldAccessors().put("byChallengerUid", new ChallengeStatusAccessor());
        descriptor.getFieldAccessors().put("content", new ChallengeIconAccessor());
        descriptor.getFieldAccessors().put("ratio", new ChallengeUrlAccessor());
        descriptor.getFieldAccessors().put("honorPoints", new ChallengeLevelAccessor());
        descriptor.getFieldAccessors().put("honorUse", new ChallengeTimeAccessor());
        descriptor.getFieldAccessors().put("victoryNum", new ChallengeHitsAccessor());
        descriptor.getFieldAccessors().put("failureNum", new ChallengeIndexAccessor());
        descriptor.getFieldAccessors().put("score", new ChallengeExpiryAccessor());
        descriptor.getFieldAccessors().put("startTime", new ChallengeCreatorAccessor());
        descriptor.getFieldAccessors().put("endTime", new ChallengeOwnerAccessor());
        descriptor.getFieldAccessors().put("peopleNum", new ChallengeProgressAccessor());
        descriptor.getFieldAccessors().put("participantNum", new ChallengeMaxAccessor());
        descriptor.getFieldAccessors().put("challengerType", new ChallengeCountAccessor());
        descriptor.getFieldAccessors().put("leaderboardId", new ChallengeTagAccessor());
        return descriptor;
    }

    public final String getChallengerId() {
        return challengerId;
    }

    public final void setExperimentNumber(int experimentNumber) {
        this.experimentNumber = experimentNumber;
    }

    public final void setTimeLong(String timeLong) {
        this.timeLong = timeLong;
    }

    public final int getExperimentNum() {
        return experimentNumber;
    }

    public final void setChallengerType(int challengerType) {
        this.challengerType = challengerType;
    }

    /**
     * Sets byChallengerUidValue and the public byChallengerUid field that fetchChallengeResult
     * sends.
     */
    public final void setByChallengerUid(String byChallengerUid) {
        this.byChallengerUidValue = byChallengerUid;
        this.byChallengerUid = byChallengerUid;
    }

    public final String getAvailableTime() {
        return experimentNum;
    }

    public final void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    public final void setGLeaderboardId(String gLeaderboardId) {
        this.gLeaderboardId = gLeaderboardId;
    }

    public final int getLeaderboardIdValue() {
        return leaderboardIdValue;
    }

    public final void setHonorUse(int honorUse) {
        this.honorUse = honorUse;
    }

    public final int getChallengeScore() {
        return challengeScore;
    }

    public final String getContent() {
        return content;
    }

    public final String getLeaderboardId() {
        return leaderboardId;
    }

    public final int getScore() {
        return score;
    }

    public final int getChallengerType() {
        return challengerType;
    }

    public final int getPeopleNum() {
        return peopleNum;
    }

    public final int getParticipantNum() {
        return honorPointsAmount;
    }

    public final int getHonorUse() {
        return honorUse;
    }

    public final String getByChallengerUid() {
        return byChallengerUidValue;
    }

    public final String getGLeaderboardId() {
        return gLeaderboardId;
    }

}
