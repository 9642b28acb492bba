package cn.telvebex.gamecommunity.callback;

/**
 * Adds onSuccess for the server's success message alongside the inherited onFailure.
 */
public abstract class SharingListener extends ListenerBase {
    public abstract void onSuccess(String message);
}
