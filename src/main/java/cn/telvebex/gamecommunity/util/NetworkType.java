/*
 * Three constants naming the network connection kinds the code distinguishes.
 */
package cn.telvebex.gamecommunity.util;

/**
 * 代表网络类型
 */
public enum NetworkType {
  WIFI, CMWAP, CMNET
}
