package cn.telvebex.sdk.util;

import android.util.Base64;
import java.nio.charset.Charset;

/**
 * The text encoding of the billing assets and stored flags: bytes to Base64 text and back.
 */
public final class CryptoUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private CryptoUtil() {
    }

    public static String encrypt(byte[] data) {
        // NO_WRAP gives one line with no breaks; decode's DEFAULT flag accepts wrapped or
        // unwrapped text.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static String decrypt(byte[] data) {
        // This turns UTF-8 bytes into text only; there is no Base64 step.
        return new String(data, UTF8);
    }

    public static byte[] decryptToBytes(String text) {
        return decode(text);
    }

    public static String encryptText(String text) {
        return encrypt(text.getBytes(UTF8));
    }
}
