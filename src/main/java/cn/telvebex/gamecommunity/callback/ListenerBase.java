package cn.telvebex.gamecommunity.callback;

/**
 * Receives a raw XML response string through deliver.
 */
public abstract class ListenerBase {

    public abstract void deliver(String xml);

}
