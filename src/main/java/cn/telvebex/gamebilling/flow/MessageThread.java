/*
 * Background thread that checks network availability and posts the result to the shared billing
 * handler: what is -1 when no network is available and 0 otherwise, arg1 carries the
 * relation-check flag and obj carries the activity.
 */
package cn.telvebex.gamebilling.flow;

import android.app.Activity;
import android.os.Message;

final class MessageThread extends Thread {

	final InitTask initTask;

	private final boolean withRelationCheck;

	private final Activity activity;

	MessageThread(InitTask initTask, boolean withRelationCheck, Activity activity) {
		super();
		this.initTask = initTask;
		this.withRelationCheck = withRelationCheck;
		this.activity = activity;
	}

	@Override
	public final void run() {
		// arg1 tells the handler whether the order relationship should be checked
		int i = 0;
		if (withRelationCheck)
			i = 1;
		Message message;
		if (!BillingConfig.getInstance().isNetworkAvailable()) {
			message = BillingConfig.getHandler().obtainMessage(-1, i, 0, activity);
		} else {
			message = BillingConfig.getHandler().obtainMessage(0, i, 0, activity);
		}
		BillingConfig.getHandler().sendMessage(message);
	}
}
