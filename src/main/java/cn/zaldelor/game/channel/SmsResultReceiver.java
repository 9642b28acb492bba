/*
 * Handles the broadcast for an SMS send. A result of Activity.RESULT_OK disables cancel, reports
 * the purchase for the activity's payIndex, unregisters this receiver and finishes the activity;
 * any other code shows a toast and lets the user send again.
 */
package cn.zaldelor.game.channel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class SmsResultReceiver extends BroadcastReceiver {
	final SendSMSActivity activity;

	SmsResultReceiver(SendSMSActivity instance) {
		super();
		this.activity = instance;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		switch (this.getResultCode()) {
		case Activity.RESULT_OK:
			this.activity.cancelButton.setEnabled(false);
			
			// 向游戏通知购买成功
			ChannelManager.getInstance().postPayResult(activity.payIndex);
			Toast.makeText(this.activity, "购买成功，正在返回游戏，请稍候……",
					Toast.LENGTH_LONG).show();
			if (this.activity.smsReceiver != null) {
				this.activity.unregisterReceiver(this.activity.smsReceiver);
				this.activity.smsReceiver = null;
			}
			this.activity.finish();
			break;
		default:
			Toast.makeText(this.activity, "发送短信失败，请稍候再试", Toast.LENGTH_SHORT)
					.show();
			// Restores smsEnabled together with the OK button so that another send can be
			// attempted.
			this.activity.smsEnabled = true;
			this.activity.okButton.setEnabled(true);
			break;
		}
	}
}
