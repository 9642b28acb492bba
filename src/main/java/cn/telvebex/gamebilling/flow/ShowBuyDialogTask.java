/*
 * Runnable that builds the purchase dialog on the current billing activity with the dialog theme,
 * passes it the given context and completion listener, and shows it.
 */
package cn.telvebex.gamebilling.flow;

import android.content.Context;
import cn.telvebex.gamebilling.dialog.BillingDialog;
import cn.telvebex.sdk.util.ResourceUtil;

final class ShowBuyDialogTask implements Runnable {

	private final Context context;
	private final CompletionListener callback;

	ShowBuyDialogTask(Context context, CompletionListener completionListener) {
		super();
		this.context = context;
		this.callback = completionListener;
	}

	@Override
	public final void run() {
		BillingDialog dialog = new BillingDialog(BillingConfig.getActivity(), ResourceUtil.getStyleId("Theme_dialog"));
		dialog.init(this.context, this.callback);
		dialog.show();
	}
}
