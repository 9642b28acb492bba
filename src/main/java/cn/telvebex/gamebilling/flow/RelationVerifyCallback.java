/*
 * Handles the reply to an order-relationship query for one game id. A reply that contains the true
 * marker built from that id reports true to BillingConfig, and a reply with the false marker
 * reports false. An empty or unmatched reply goes through onFailure.
 */
package cn.telvebex.gamebilling.flow;

import android.text.TextUtils;
import cn.telvebex.gamebilling.request.InfoCallback;
import cn.telvebex.sdk.network.NetworkManager;
import cn.telvebex.sdk.util.CommonUtil;

final class RelationVerifyCallback extends InfoCallback {

	final BillingConfig manager;
	private final String gameId;

	RelationVerifyCallback(BillingConfig manager, String gameId) {
		super();
		this.manager = manager;
		this.gameId = gameId;
	}

	@Override
	public final void onFailure(String message) {
		CommonUtil.log("Network", "Get order relationship through wap fail:" + message);
		// Once retryCount reaches 3, the network is restored; below that, the relation query is
		// retried.
		if (manager.retryCount >= 3) {
			NetworkManager.restoreNetwork(BillingConfig.SERVER_URL);
		} else {
			manager.retryRelation();
		}
	}

	@Override
	public final void onSuccess(String result) {
		if (TextUtils.isEmpty(result)) {
			onFailure("Http result is null when try to verify order relationship...");
		} else if (result.contains("cmcc_emag_" + this.gameId + "_true")) {
			BillingConfig.onRelationResult(this.manager, true);
		} else if (result.contains("cmcc_emag_" + this.gameId + "_false")) {
			BillingConfig.onRelationResult(this.manager, false);
		} else {
			onFailure("Http result is null when try to verify game player... and result is:" + result);
		}
	}
}
