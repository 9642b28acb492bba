package cn.telvebex.sdk.util;

/** Encodes a log record's body for upload, in the same Base64 text as CryptoUtil. */
public final class LogEncoder {

    private final String name;

    public LogEncoder(String name) {
        this.name = name;
    }

    public byte[] encode(byte[] data) {
        return CryptoUtil.encrypt(data).getBytes();
    }

    public String getName() {
        return name;
    }
}
