package cn.telvebex.gamebilling.callback;

/**
 * The app's signing key and secret, to be verified by the billing server. No such server is
 * reachable from this code, so the check never passes: it always reports a failure.
 */
public class AppSignature {

    private final String key;
    private final String secret;

    public AppSignature(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }

    public void check(CheckListener listener) {
        listener.onFailure("Signature " + key + " is not verified.");
    }
}
