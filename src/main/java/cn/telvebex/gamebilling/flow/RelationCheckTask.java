/*
 * Timer task that polls the order-relationship check on the shared BillingConfig. While a
 * verification is in flight, it stops the timer, clears the relation state and posts 1002 only
 * when the state is RO_NO. Otherwise it checks whether the server URL is reachable. If it is not,
 * it restores the network when CMWAP is enabled, stops the timer and posts 1001. If it is, it
 * counts one more attempt.
 */
package cn.telvebex.gamebilling.flow;

import cn.telvebex.sdk.network.NetworkManager;
import cn.telvebex.sdk.util.CommonUtil;
import java.util.TimerTask;

final class RelationCheckTask extends TimerTask {
	final BillingConfig manager;

	RelationCheckTask(BillingConfig manager) {
		super();
		this.manager = manager;
	}

	@Override
	public final void run() {
		if (this.manager.isRelationVerifying()) {
			this.manager.getRelationTimer().cancel();
			this.manager.clearRelationState();
			if ("RO_NO".equals(BillingConfig.getRelationState())) {
				CommonUtil.log("GameBilling", "Current user is not exist order relationship...");
				BillingConfig.getHandler().sendEmptyMessage(1002);
			} else {
				CommonUtil.log("GameBilling", "Do nothing when verify package RO by cmwap failure...");
			}
		} else {
			if (!CommonUtil.isReachable(BillingConfig.SERVER_URL)) {
				if (BillingConfig.isCmwapEnabled())
					NetworkManager.restoreNetwork(BillingConfig.SERVER_URL);
				this.manager.getRelationTimer().cancel();
				this.manager.clearRelationState();
				BillingConfig.getHandler().sendEmptyMessage(1001);
			} else {
				// When the wap check count equals 4, the timer is stopped and the state is
				// cleared; the attempt counter below increments in either case.
				if (this.manager.getWapCheckCount() == 4) {
					CommonUtil.log("GameBilling", "Check order relationship by wap failure...");
					this.manager.getRelationTimer().cancel();
					this.manager.clearRelationState();
				}
				CommonUtil.log("GameBilling",
						"Try verify order relationship and times is="
								+ this.manager.relationCheckTimes);
				BillingConfig config = this.manager;
				config.relationCheckTimes = (1 + config.relationCheckTimes);
			}
		}
	}
}
