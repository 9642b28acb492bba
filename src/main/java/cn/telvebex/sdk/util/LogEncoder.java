package cn.telvebex.sdk.util;

/** Encodes a log record's body for upload, in the same Base64 text as CryptoUtil. */
public final class LogEncoder {

    /** The name is the log's ("GameLog"); the encoding is the same for every log. */
    public LogEncoder(String name) {
    }

    public byte[] encode(byte[] data) {
        // getBytes uses the platform charset, but Base64 text is plain ASCII, so the bytes come
        // out the same.
        return CryptoUtil.encrypt(data).getBytes();
    }
}
