package cn.telvebex.gamecommunity.util;

import android.util.Base64;

/** Base64 for the request signature; lines end in CRLF, which the signer strips. */
public final class Base64Codec {

    public static byte[] encode(byte[] data) {
        // The CRLF flag ends each wrapped line of the output with \r\n instead of a bare \n.
        return Base64.encode(data, Base64.CRLF);
    }
}
