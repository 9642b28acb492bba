package cn.telvebex.gamebilling.common;

/** The device ids read at start-up. */
public final class BillingConstants {

    public static String imei;

    public static String imsi;

    private BillingConstants() {
    }
}
