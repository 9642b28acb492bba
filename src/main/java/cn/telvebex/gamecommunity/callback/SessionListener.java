package cn.telvebex.gamecommunity.callback;

/** Login/session listener kept by LoginManager; the code calls no method on it. */
public interface SessionListener {
}
