/*
 * Shows a toast, unregisters the activity's SMS result receiver if one is still registered, then
 * finishes the activity.
 */
package cn.zaldelor.game.channel;

import android.view.View;
import android.widget.Toast;

final class ReturnClickListener implements View.OnClickListener {
	final SendSMSActivity activity;
	
	ReturnClickListener(SendSMSActivity instance) {
		this.activity = instance;
	}

	@Override
	public final void onClick(View v) {
		Toast.makeText(this.activity, "正在返回游戏，请稍候……", Toast.LENGTH_LONG).show();
		if (this.activity.smsReceiver != null) {
			this.activity.unregisterReceiver(this.activity.smsReceiver);
			// Clearing the field stops the result receiver from unregistering it a second time.
			this.activity.smsReceiver = null;
		}
		this.activity.finish();
	}
	
}
