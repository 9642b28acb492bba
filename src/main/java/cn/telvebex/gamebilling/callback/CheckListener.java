package cn.telvebex.gamebilling.callback;

/** Told why the network or signature check did not pass. */
public interface CheckListener {

    void onFailure(String message);
}
