/*
 * Starts SendSMSActivity for a CT-channel payment, carrying the pay index, display text, SMS body
 * and phone number as intent extras. ChannelManager.pay runs it on the UI thread. The extra keys
 * must match the ones SendSMSActivity.onCreate reads: payIndex, msgText, smsMsg and phone.
 */
package cn.zaldelor.game.channel;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;

final class LaunchSmsRunnable implements Runnable
{
	private final int payIndex;
	private final String phone;
	private final String smsMsg;
	private final String msgText;
	private final AndroidApplication application;
	
	final ChannelManager manager;
	
	LaunchSmsRunnable( ChannelManager manager, AndroidApplication application, int payIndex, String msgText, String smsMsg, String phone )
	{
		this.manager = manager;
		this.application = application;
		this.payIndex = payIndex;
		this.msgText = msgText;
		this.smsMsg = smsMsg;
		this.phone = phone;
	}
	
	@Override
	public final void run()
	{
		Intent intent = new Intent();
		intent.setClass( application, SendSMSActivity.class );
		Bundle data = new Bundle();
		data.putInt( "payIndex", payIndex );
		data.putString( "msgText", msgText );
		data.putString( "smsMsg", smsMsg );
		data.putString( "phone", phone );
		intent.putExtras( data );
		application.startActivity( intent );
	}
}
