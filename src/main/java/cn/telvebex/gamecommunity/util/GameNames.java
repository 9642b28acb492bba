/*
 * Builds a name by prefixing the id, e.g. 7 gives "Game7".
 */
package cn.telvebex.gamecommunity.util;

/**
 * 根据游戏标识符推导出相应名称
 * 
 */
public final class GameNames {
  public static String gameName(final int gameId) {
    return "Game" + gameId;
  }
}
