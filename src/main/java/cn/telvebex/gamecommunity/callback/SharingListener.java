package cn.telvebex.gamecommunity.callback;

/**
 * Adds deliverText for plain text alongside the inherited XML deliver.
 */
public abstract class SharingListener extends ListenerBase {

    public abstract void deliverText(String text);

}
