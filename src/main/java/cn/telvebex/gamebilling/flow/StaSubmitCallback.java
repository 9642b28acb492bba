/*
 * Handles the result of an sta submit. A failure logs the message and retries the fetch until
 * retryCount reaches 3, after which it restores the network. A success logs the message and posts
 * a RetrySubmitTask to the shared handler to run five seconds later.
 */
package cn.telvebex.gamebilling.flow;

import cn.telvebex.gamebilling.request.InfoCallback;
import cn.telvebex.sdk.network.NetworkManager;
import cn.telvebex.sdk.util.CommonUtil;

final class StaSubmitCallback extends InfoCallback {

	final BillingConfig manager;

	StaSubmitCallback(BillingConfig manager) {
		super();
		this.manager = manager;
	}

	@Override
	public final void onFailure(String message) {
		CommonUtil.log("GameBilling", "Submit sta request fail:" + message);
		if (manager.retryCount >= 3) {
			NetworkManager.restoreNetwork(BillingConfig.SERVER_URL);
		} else {
			manager.retryFetch();
		}
	}

	@Override
	public final void onSuccess(String message) {
		CommonUtil.log("GameBilling", "Submit sta request success:" + message);
		BillingConfig.getHandler().postDelayed(new RetrySubmitTask(this), 5000L);
	}
}
