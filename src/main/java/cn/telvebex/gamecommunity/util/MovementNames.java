/*
 * Builds a name by prefixing the id, e.g. 7 gives "Movement7".
 */
package cn.telvebex.gamecommunity.util;

/**
 * 根据运动标识符推导出相应名称
 * 
 */
public final class MovementNames {
  public static String movementName(final int movementId) {
    return "Movement" + movementId;
  }
}
