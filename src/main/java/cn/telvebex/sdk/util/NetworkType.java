package cn.telvebex.sdk.util;

/** The kind of network the device is on. */
public enum NetworkType {
    /**
     * The ordinals 0, 1 and 2 follow this order, so reordering the constants changes them.
     */
    WIFI, CMWAP, CMNET
}
