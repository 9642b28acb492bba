package cn.telvebex.sdk.util;

/** The dialog code's name for ResourceUtil. */
public final class ResUtils extends ResourceUtil {
}
