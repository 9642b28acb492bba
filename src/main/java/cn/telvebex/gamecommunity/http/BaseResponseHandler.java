package cn.telvebex.gamecommunity.http;

import cn.telvebex.gamecommunity.login.CommunityManager;

/**
 * The request base: what a request sends (HTTP method, path, parameters, whether it needs a
 * session) and the hook that takes the server's reply. execute() hands the request to
 * CommunityManager.sendRequest, which queues it until login or gives it to the HTTP client.
 */
public abstract class BaseResponseHandler {

    private final RequestParams params;

    public BaseResponseHandler() {
        this(null);
    }

    public BaseResponseHandler(RequestParams params) {
        // A null params becomes an empty set, so getParams never returns null.
        this.params = params != null ? params : new RequestParams();
    }

    public final RequestParams getParams() {
        return params;
    }

    /** "GET" or "POST". */
    public String getMethod() {
        // HttpSender compares this exactly with "POST"; any other value is sent as GET.
        return "GET";
    }

    /** The path (or a full URL) the request goes to. */
    public abstract String getUrl();

    /**
     * Subclasses return true for requests that need a session.
     */
    public boolean requiresLogin() {
        return false;
    }

    /** Called on the main thread with the HTTP status and the body. */
    public abstract void onResponse(int statusCode, byte[] body);

    /** Called with the error message when the request fails or cannot be sent. */
    public void onFailure(String message) {
    }

    /** A request that is not sent (offline, airplane mode, ...) ends with its reason. */
    public void showError(String message) {
        // Only forwards to onFailure, so overriding onFailure handles both cases.
        onFailure(message);
    }

    /** A path under the game: /op/games/&lt;game key&gt;/path. */
    public final String buildUrl(String path) {
        // E.g. game key k1 and path "scores" give "/op/games/k1/scores".
        return "/op/games/" + CommunityManager.getInstance().getUserToken() + "/" + path;
    }

    /** A path under the games, not tied to one game: /op/games/path. */
    public final String buildPath(String path) {
        return "/op/games/" + path;
    }

    /** An account path: /op/path. */
    public final String getUrl(String path) {
        // Overloads the abstract getUrl(); HttpSender reads only the no-argument form.
        return "/op/" + path;
    }

    public final void execute() {
        CommunityManager.sendRequest(this);
    }
}
