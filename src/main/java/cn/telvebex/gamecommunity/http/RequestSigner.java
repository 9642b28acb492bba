/*
 * Builds an HMAC-SHA1 signature for a request. sign first appends the token to the caller's params
 * if one is set, then joins method, appId, methodName and the name-sorted query string with '+'.
 * It keys the MAC with the UTF-8 bytes of secret and returns the Base64 digest without CRLF.
 */
package cn.telvebex.gamecommunity.http;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import cn.telvebex.gamecommunity.util.Base64Codec;

public final class RequestSigner {

    /**
     * MAC key material, converted to UTF-8 bytes on each sign call.
     */
    private String secret;
    private String accessKey;
    private String token;
    private String appId;

    public final String getAccessKey() {
        return accessKey;
    }

    /**
     * Mutates params: calling sign twice on the same object adds the token pair twice.
     */
    public final String sign(String method, String methodName, RequestParams params) {
        if (token != null) {
            params.addParam("token", token);
        }
        StringBuilder signingBase = new StringBuilder();
        signingBase.append(method).append('+').append(appId).append('+').append(methodName).append('+');
        String qs = params.toSortedQueryString();
        // An empty parameter list adds nothing, e.g. "GET+app+list+".
        signingBase.append(qs != null ? qs : "");
        String sign = null;
        try {
            SecretKeySpec signingKey = new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA1");
            Mac m = Mac.getInstance("HmacSHA1");
            m.init(signingKey);
            byte[] signatureBytes = m.doFinal(signingBase.toString().getBytes("UTF-8"));
            // Removes any CRLF line breaks from the Base64 text so the signature is one line.
            sign = new String(Base64Codec.encode(signatureBytes)).replace("\r\n", "");
        } catch (UnsupportedEncodingException ex) {

        } catch (InvalidKeyException ex) {

        } catch (NoSuchAlgorithmException ex) {

        }
        // Null when any of the three caught exceptions occurred.
        return sign;
    }

}
