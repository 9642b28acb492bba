/*
 * Confirm button of the purchase dialog; it sends the payment SMS. It checks and clears the
 * activity's smsEnabled flag and disables OK before sending, so repeated taps do not send again.
 * The sent-status PendingIntent broadcasts the activity's resultAction within this package, and a
 * toast reports that the send is under way.
 */
package cn.zaldelor.game.channel;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

final class SendSmsConfirmListener implements DialogInterface.OnClickListener
{
	private final String phone;
	private final String text;

	final BuyConfirmClickListener parent;

	SendSmsConfirmListener(BuyConfirmClickListener parent, String phone, String text) {
		this.parent = parent;
		this.phone = phone;
		this.text = text;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which )
	{
		if ( parent.activity.smsEnabled )
		{
			parent.activity.smsEnabled = false;
			parent.activity.okButton.setEnabled( false );

			Intent intent = new Intent( parent.activity.resultAction );
			// Setting the package keeps the status broadcast inside this app.
			intent.setPackage( parent.activity.getPackageName() );
			PendingIntent pi = PendingIntent.getBroadcast(parent.activity, 0, intent, 0);
			SmsManager sms = SmsManager.getDefault();
			sms.sendTextMessage( phone, null, text, pi, null );

			Toast.makeText( parent.activity, "正在发送短信，请稍候……", Toast.LENGTH_SHORT ).show();
		}
	}
}
