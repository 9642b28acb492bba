/*
 * Full-screen confirmation for a CT-channel SMS payment: a scrollable offer text with OK and
 * cancel buttons below it. OK opens a second dialog, and SendSmsConfirmListener sends the SMS with
 * a broadcast PendingIntent for resultAction, which the receiver registered here listens for.
 * smsEnabled is shared state: it starts true, ScrollTouchListener uses it as OK's enabled state
 * once the text is scrolled to the end, and sending clears it, blocking further sends while it
 * stays false.
 */
package cn.zaldelor.game.channel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.UUID;

public class SendSMSActivity extends Activity {
	private LinearLayout rootLayout;
	private LinearLayout buttonBar;
	
	ScrollView scrollView;
	TextView messageView;
	Button cancelButton;
	Button okButton;
	/**
	 * Read from the intent extras and kept for the other classes in this package.
	 */
	int payIndex;
	
	BroadcastReceiver smsReceiver;
	/**
	 * Action string unique to this activity instance, so a send-status broadcast reaches only this
	 * screen's receiver.
	 */
	String resultAction;
	boolean smsEnabled;
	
	private LinearLayout okContainer;
	private LinearLayout cancelContainer;
	
	/**
	 * Padding order is left, top, right, bottom in pixels. OK has 20 on its outer edge and 10
	 * toward the middle, and cancel mirrors this, so the gap between the buttons is 20.
	 */
	public static final int[] okPadding = {20, 0, 10, 0};
	public static final int[] cancelPadding = {10, 0, 20, 0};
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		smsEnabled = true;
		
		// The extras must be present, since getExtras() gives null without them. A missing
		// payIndex key reads as 0.
		Bundle payData = this.getIntent().getExtras();
		payIndex = payData.getInt("payIndex");
		String contentMsg = payData.getString("msgText");
		String smsContent = payData.getString("smsMsg");
		String targetPhone = payData.getString("phone");
		
		rootLayout = new LinearLayout( this );
		rootLayout.setOrientation( LinearLayout.VERTICAL );
		LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		rootLayout.setLayoutParams( rootParams );
		rootLayout.setGravity( Gravity.CENTER );
		rootLayout.setWeightSum( 1.0f );
		
		scrollView = new ScrollView( this );
		// The scroll view takes weight 6/7 and the button bar 1/7 of the root's weightSum of 1.0,
		// so spare height splits six to one.
		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 6 / 7f );
		scrollParams.bottomMargin = 80;
		scrollView.setLayoutParams( scrollParams );
		
		messageView = new TextView( this );
		messageView.setText( contentMsg );
		scrollView.setOnTouchListener( new ScrollTouchListener(this) );
		scrollView.addView( messageView );
		
		buttonBar = new LinearLayout( this );
		buttonBar.setGravity( Gravity.CENTER );
		LinearLayout.LayoutParams buttonBarParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1 / 7f );
		// The -80 top margin pulls the bar up into the 80 pixels reserved under the scroll view.
		buttonBarParams.topMargin = -80;
		buttonBar.setLayoutParams( buttonBarParams );
		buttonBar.setWeightSum( 1.0f );
		
		okContainer = new LinearLayout( this );
		LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f );
		okContainer.setLayoutParams( okParams );
		okContainer.setPadding( okPadding[0], okPadding[1], okPadding[2], okPadding[3] );
		
		cancelContainer = new LinearLayout( this );
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f );
		cancelContainer.setLayoutParams( cancelParams );
		cancelContainer.setPadding( cancelPadding[0], cancelPadding[1], cancelPadding[2], cancelPadding[3] );
		
		okButton = new Button( this );
		okButton.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT ) );
		okButton.setText( "确定" );
		okButton.setOnClickListener( new BuyConfirmClickListener(this, targetPhone, smsContent) );
		okContainer.addView( okButton );
		buttonBar.addView( okContainer );
		
		cancelButton = new Button( this );
		cancelButton.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT ) );
		cancelButton.setText( "取消" );
		cancelButton.setOnClickListener( new ReturnClickListener(this) );
		cancelContainer.addView( cancelButton );
		buttonBar.addView( cancelContainer );
		
		rootLayout.addView( scrollView );
		rootLayout.addView( buttonBar );
		// This layout listener is added before setContentView, so it sees the first layout pass.
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener( new EnableOnLayoutListener(this) );
		setContentView( rootLayout );
		
		// A random UUID after the phone number makes the action differ for each activity instance.
		resultAction = targetPhone + "." + UUID.randomUUID().toString();
		smsReceiver = new SmsResultReceiver(this);
		// Registered in onCreate and unregistered in onDestroy, which pairs the receiver with this
		// activity's lifetime.
		registerReceiver( smsReceiver, new IntentFilter(resultAction) );
	}
	
	@Override
	protected void onDestroy()
	{
		// The null check and reset keep the receiver from being unregistered twice, which would
		// throw IllegalArgumentException.
		if ( smsReceiver != null ) {
			unregisterReceiver( smsReceiver );
			smsReceiver = null;
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event )
	{
		// Back does not close this screen, because returning false skips the default handling that
		// finishes the activity.
		if ( keyCode == KeyEvent.KEYCODE_BACK ) {
			return false;
		}
		return super.onKeyDown( keyCode, event );
	}
}
