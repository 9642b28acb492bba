package cn.telvebex.gamecommunity.callback;

/**
 * Two delivery paths: raw text through acceptText, or a built object through acceptObject.
 */
public interface LoadCallback {

    void acceptText(String data);

    void acceptObject(Object model);

}
