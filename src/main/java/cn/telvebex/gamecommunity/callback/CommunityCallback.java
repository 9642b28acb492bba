package cn.telvebex.gamecommunity.callback;

/**
 * The game's hook, handed to CommunityManager.init and kept by it; the screens check for it when a
 * challenge is accepted. The code calls no method on it.
 */
public interface CommunityCallback {
}
