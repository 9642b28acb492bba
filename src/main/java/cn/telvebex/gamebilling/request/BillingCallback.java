package cn.telvebex.gamebilling.request;

/** Told how a buy or verify-code request ended. */
public abstract class BillingCallback {

	public abstract void onSuccess();

	public abstract void onFailure(String reason);
}
