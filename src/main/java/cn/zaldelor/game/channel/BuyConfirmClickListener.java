/*
 * Handles the OK button of the SMS payment screen by asking again in a dialog. Its confirm button
 * sends the stored message to the stored phone number, and its cancel button does nothing.
 */
package cn.zaldelor.game.channel;

import android.app.AlertDialog;
import android.view.View;

final class BuyConfirmClickListener implements View.OnClickListener
{
	private final String phone;
	private final String smsMsg;

	final SendSMSActivity activity;

	BuyConfirmClickListener(SendSMSActivity activity, String phone, String smsMsg) {
		this.activity = activity;
		this.phone = phone;
		this.smsMsg = smsMsg;
	}

	@Override
	public final void onClick( View v )
	{
    	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    	builder.setTitle( "购买确认" );
    	builder.setMessage( "确认要购买吗？" );
    	// The phone and text pass on unchanged, so the SMS sent is the one SendSMSActivity read
    	// from its intent extras.
    	builder.setPositiveButton( "确定", new SendSmsConfirmListener(this, phone, smsMsg) );
    	builder.setNegativeButton( "取消", new BuyCancelListener(this) );
        builder.show();
	}
}
