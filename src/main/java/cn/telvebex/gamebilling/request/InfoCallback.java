package cn.telvebex.gamebilling.request;

/** Told the text answer of an information request, or why it failed. */
public abstract class InfoCallback {

	public abstract void onSuccess(String result);

	public abstract void onFailure(String message);
}
