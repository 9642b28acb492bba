/*
 * Sets the app signature, starts the shared task manager, resets billing state only when a
 * relation check is requested, then starts a new MessageThread that carries the same flag and
 * activity.
 */
package cn.telvebex.gamebilling.flow;

import android.app.Activity;
import cn.telvebex.gamebilling.callback.AppSignature;

final class InitTask implements Runnable {

	private final boolean withRelationCheck;

	private final Activity activity;

	InitTask(boolean withRelationCheck, Activity activity) {
		super();
		this.withRelationCheck = withRelationCheck;
		this.activity = activity;
	}

	@Override
	public final void run() {
		BillingConfig.getInstance().setAppSignature(new AppSignature("Signature-OF-Key", "Signature-OF-Secret"));
		BillingConfig.getInstance().getTaskManager().start();
		if (withRelationCheck)
			BillingConfig.resetState(BillingConfig.getInstance());
		new MessageThread(this, withRelationCheck, activity).start();
	}
}
