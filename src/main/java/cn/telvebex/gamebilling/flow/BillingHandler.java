/*
 * Dispatches billing messages by their what code: -1 and 1001 show the error dialog, 1002 queries
 * the order relationship again for the current relation key, and any other code (MessageThread
 * sends 0) carries an Activity in obj.
 */
package cn.telvebex.gamebilling.flow;

import android.app.Activity;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import cn.telvebex.sdk.network.NetworkManager;
import cn.telvebex.sdk.util.NetworkType;

final class BillingHandler extends Handler {

	BillingHandler() {
		super();
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == -1) {
			BillingConfig.showErrorDialog();
		} else if (message.what == 1001) {
			BillingConfig.showErrorDialog();
		} else if (message.what == 1002) {
			BillingConfig.queryRelation(BillingConfig.getActivity(), BillingConfig.getInstance().getRelationKey(), new VerifyResultHandler(this));
		} else {
			// The cast requires obj to be an Activity, and it becomes the shared current activity
			// before any network step runs.
			Activity activity = (Activity) message.obj;
			BillingConfig.getInstance().setActivity(activity);
			if (message.arg1 != 0) {
				// Network steps run only when arg1 is nonzero, the relation key is not purchased,
				// no dialog is showing and no relation check is underway.
				if (!BillingConfig.isPurchased(BillingConfig.getInstance().getRelationKey()) && !BillingConfig.isDialogShowing() && !BillingConfig.getInstance().isRelationVerifying()) {
					NetworkType netType = BillingConfig.getNetworkType();
					if (NetworkType.CMWAP == netType) {
						BillingConfig.getInstance().retryRelation();
					} else if (NetworkType.WIFI == netType) {
						WifiManager wifiManager = (WifiManager) activity.getSystemService("wifi");
						if (wifiManager.isWifiEnabled()) {
							wifiManager.setWifiEnabled(false);
						}
					} else {
						NetworkManager.switchNetwork(activity);
					}
				}
			}
		}
	}
}
