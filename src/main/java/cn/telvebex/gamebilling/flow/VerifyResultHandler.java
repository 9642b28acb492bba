/*
 * Listener for the relation query issued by BillingHandler: success hides the loading indicator,
 * while failure and retry both hide it and then show the failure message.
 */
package cn.telvebex.gamebilling.flow;

final class VerifyResultHandler implements BillingListener {

	final BillingHandler handler;

	VerifyResultHandler(BillingHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public final void onSuccess(String message) {
		BillingConfig.getInstance().hideLoading();
	}

	@Override
	public final void onFailure(String message) {
		BillingConfig.getInstance().hideLoading();
		BillingConfig.showFailure();
	}

	@Override
	public final void onRetry(String message) {
		onFailure(message);
	}
}
