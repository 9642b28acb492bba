package cn.telvebex.gamecommunity.callback;

/**
 * Base of the request listeners: receives the error message of a failed request through onFailure.
 */
public abstract class ListenerBase {
    public abstract void onFailure(String message);
}
