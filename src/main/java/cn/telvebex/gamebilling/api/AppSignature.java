package cn.telvebex.gamebilling.api;

/** The start-up code's name for callback.AppSignature. */
public class AppSignature extends cn.telvebex.gamebilling.callback.AppSignature {

    public AppSignature(String key, String secret) {
        super(key, secret);
    }
}
