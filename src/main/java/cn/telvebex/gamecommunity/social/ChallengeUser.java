/*
 * Holds one challenge entry tied to a leaderboard score and starts the fetch for a list of them.
 * fetchChallengeSituation builds the request parameters and runs a ChallengeSituationRequest,
 * whose listener receives these objects. createSchema registers one accessor per serialized field
 * name, and ChallengeUserSchema supplies the empty instances those accessors fill. The alias
 * fields have no schema keys of their own; the name, uid and profilePictureUrl accessors fill
 * them.
 */
package cn.telvebex.gamecommunity.social;

import java.util.Map;

import cn.telvebex.gamecommunity.http.RequestParams;

/**
 * 该类用于获取排行榜中成绩的挑战情况
 */
public class ChallengeUser extends XmlModel {

    // Static Methods
    /**
     * 获取用户的挑战情况
     *
     * @param serverId
     *            挑战者的ID
     * @param callback
     *            挑战情况的监听器
     */
    public static void fetchChallengeSituation(String serverId, ChallengeSituationListener callback) {
        // Always asks for page 1 with a page size of 10; callers cannot choose another page or
        // size through this method.
        RequestParams params = new RequestParams();
        params.addParam("challenger_id", serverId);
        params.addParam("pageNo", String.valueOf(1));
        params.addParam("pageSize", String.valueOf(10));
        new ChallengeSituationRequest(params, callback).execute();
    }

    /**
     * Keys are the serialized field names. Key and accessor class names do not line up one to one:
     * challengeUid goes to ChallengeOpponentUidAccessor and challengeRank to
     * ChallengeUserRankAccessor.
     */
    public static BeanDescriptor createSchema() {
        BeanDescriptor schema = new ChallengeUserSchema(ChallengeUser.class, "challengeUser");
        Map fieldAccessors = schema.getFieldAccessors();
        fieldAccessors.put("name", new ChallengeNameAccessor());
        fieldAccessors.put("uid", new ChallengeUidAccessor());
        fieldAccessors.put("challengeUid", new ChallengeOpponentUidAccessor());
        fieldAccessors.put("challengeScore", new ChallengeScoreAccessor());
        fieldAccessors.put("challengeRank", new ChallengeUserRankAccessor());
        fieldAccessors.put("challengeUserScore", new ChallengeUserScoreAccessor());
        fieldAccessors.put("challengeUserName", new ChallengeUserNameAccessor());
        fieldAccessors.put("challengeUserPictureUrl", new ChallengeUserPictureUrlAccessor());
        fieldAccessors.put("hisScore", new HisScoreAccessor());
        fieldAccessors.put("result", new ResultAccessor());
        fieldAccessors.put("profilePictureUrl", new ProfilePictureUrlAccessor());
        return schema;
    }

    // Non-public Variables
    String name;
    /**
     * Set to the same value as name by ChallengeNameAccessor.
     */
    String nameAlias;
    String uid;
    /**
     * Set to the same value as uid by ChallengeUidAccessor.
     */
    String uidAlias;
    String challengeUid;
    int challengeScore;
    int challengeRank;
    String challengeUserName;
    String challengeUserPictureUrl;
    int challengeUserScore;
    int hisScore;
    String profilePictureUrl;
    /**
     * Set to the same value as profilePictureUrl by ProfilePictureUrlAccessor.
     */
    String pictureAlias;

    /**
     * Int written by ResultAccessor; nothing in this class interprets its values.
     */
    int result;

    // Public Methods
    public final String getUid() {
        return uid;
    }

    public final String getName() {
        return name;
    }

    public final int getChallengeScore() {
        return challengeScore;
    }

    public final int getChallengeRank() {
        return challengeRank;
    }

    public final int getResult() {
        return result;
    }

    public final String getProfilePictureUrl() {
        return profilePictureUrl;
    }

    public final String getChallengeUserPictureUrl() {
        return challengeUserPictureUrl;
    }

    public final String getPictureAlias() {
        return pictureAlias;
    }

    public final int getChallengeUserScore() {
        return challengeUserScore;
    }

    public final int getHisScore() {
        return hisScore;
    }

    public final String getChallengeUserName() {
        return challengeUserName;
    }

    public final String getNameAlias() {
        return nameAlias;
    }

    public final String getChallengeUid() {
        return challengeUid;
    }

    public final String getUidAlias() {
        return uidAlias;
    }

}
