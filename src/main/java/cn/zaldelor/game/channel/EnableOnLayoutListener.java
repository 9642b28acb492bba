package cn.zaldelor.game.channel;

import android.view.ViewTreeObserver;

/**
 * Checks once, after the first layout, whether the message is fully visible before OK can be
 * pressed.
 */
final class EnableOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final SendSMSActivity activity;
	
	EnableOnLayoutListener(SendSMSActivity instance) {
		this.activity = instance;
	}

	@Override
	public final void onGlobalLayout() {
		// Enable OK only when the whole message fits in the scroll view
		this.activity.okButton.setEnabled(this.activity.messageView.getHeight() <= this.activity.scrollView.getHeight());
		// Removed after the first call, so later layout changes never re-evaluate the button
		// state.
		this.activity.scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
