package cn.telvebex.gamecommunity.callback;

/**
 * The game's hook, handed to CommunityManager.init and kept by it; the screens hand it the
 * challenge the player confirms or accepts, for the game to play.
 */
public interface CommunityCallback {

    /**
     * The challenge's id and data, as just stored in CommunityManager (setUserName/setUserToken).
     */
    void onChallengeStart(String challengeId, String challengeData);
}
