/*
 * Runnable that creates a themed dialog on the current billing activity, initialises it with that
 * activity alone, and shows it.
 */
package cn.telvebex.gamebilling.flow;

import cn.telvebex.gamebilling.dialog.BillingDialog;
import cn.telvebex.sdk.util.ResourceUtil;

final class StatusTask implements Runnable {

	@Override
	public final void run() {
		BillingDialog dialog = new BillingDialog(BillingConfig.getActivity(), ResourceUtil.getStyleId("Theme_dialog"));
		dialog.init(BillingConfig.getActivity());
		dialog.show();
	}
}
