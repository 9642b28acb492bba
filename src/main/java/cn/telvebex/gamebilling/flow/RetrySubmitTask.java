/*
 * Runnable, posted five seconds after a successful sta submit, that restores the network for the
 * billing server URL.
 */
package cn.telvebex.gamebilling.flow;

import cn.telvebex.sdk.network.NetworkManager;

final class RetrySubmitTask implements Runnable {

	final StaSubmitCallback submitCallback;

	RetrySubmitTask(StaSubmitCallback submitCallback) {
		super();
		this.submitCallback = submitCallback;
	}

	@Override
	public final void run() {
		NetworkManager.restoreNetwork(BillingConfig.SERVER_URL);
	}
}
