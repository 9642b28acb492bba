package cn.telvebex.sdk.util;

/** The flow and request code's name for SdkUtils. */
public final class CommonUtil extends SdkUtils {
}
