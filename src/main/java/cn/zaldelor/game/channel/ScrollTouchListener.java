package cn.zaldelor.game.channel;

import android.view.MotionEvent;
import android.view.View;

/**
 * Enables OK only once the scroll view's bottom reaches the message's end, and never after an SMS
 * was sent.
 */
final class ScrollTouchListener implements View.OnTouchListener
{
	final SendSMSActivity activity;

	ScrollTouchListener(SendSMSActivity activity) {
		this.activity = activity;
	}

	// the OK button is enabled only once the message has been scrolled to the end
	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		(activity.scrollView.getHeight() + v.getScrollY() < activity.messageView.getHeight() ? activity.okButton : activity.okButton).setEnabled( activity.scrollView.getHeight() + v.getScrollY() < activity.messageView.getHeight() ? false : activity.smsEnabled );
		// Returns false so the ScrollView still handles the scroll itself.
		return false;
	}
}
