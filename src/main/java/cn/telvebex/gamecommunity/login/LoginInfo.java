package cn.telvebex.gamecommunity.login;

/**
 * The game's settings for the library: app id, game key (the "user token" put in the request
 * paths and stored with pending submissions), client version and session id.
 */
public final class LoginInfo {

    private final String appId;
    private final String userToken;
    private final String version;
    private final String sessionId;

    /**
     * All four values are kept as passed, nulls included.
     */
    public LoginInfo(String appId, String userToken, String version, String sessionId) {
        this.appId = appId;
        this.userToken = userToken;
        this.version = version;
        this.sessionId = sessionId;
    }

    public String getAppId() {
        return appId;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getVersion() {
        return version;
    }

    public String getSessionId() {
        return sessionId;
    }
}
