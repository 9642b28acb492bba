/*
 * Runnable that builds a themed dialog on the given context and shows it. The dialog is
 * initialised with the current billing activity, a mode of 0 in SMS mode or 2 otherwise, the
 * verify flag and the SMS code.
 */
package cn.telvebex.gamebilling.flow;

import android.content.Context;
import cn.telvebex.gamebilling.dialog.BillingDialog;
import cn.telvebex.sdk.util.ResourceUtil;

final class ShowSmsCheckDialogTask implements Runnable {

	private final Context context;

	private final boolean isSmsMode;

	private final boolean isVerify;

	private final String smsCode;

	ShowSmsCheckDialogTask(Context context, boolean isSmsMode,
			boolean verify, String smsCode) {
		super();
		this.context = context;
		this.isSmsMode = isSmsMode;
		this.isVerify = verify;
		this.smsCode = smsCode;
	}

	@Override
	public final void run() {
		BillingDialog dialog = new BillingDialog(context,
				ResourceUtil.getStyleId("Theme_dialog"));
		dialog.init(BillingConfig.getActivity(),
				isSmsMode ? 0 : 2, isVerify, smsCode);
		dialog.show();
	}
}
