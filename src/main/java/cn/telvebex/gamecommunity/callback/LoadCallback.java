package cn.telvebex.gamecommunity.callback;

/**
 * Two delivery paths: the built object (a logged-in user, a loaded bitmap) through onLoaded, or the
 * error text through onFailure.
 */
public interface LoadCallback {
    void onFailure(String message);
    void onLoaded(Object model);
}
