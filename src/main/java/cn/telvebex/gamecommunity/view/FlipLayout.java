package cn.telvebex.gamecommunity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager for the community home: its children (the interaction, personal and game
 * pages) sit side by side, one screen wide each. A swipe snaps to the nearest page; snapToScreen
 * tells the listener the page it lands on, while showTab moves without telling it.
 */
public class FlipLayout extends ViewGroup {

	Scroller scroller;
	private OnIndexSelectedListener listener;
	private int currentScreen = 0;
	private float lastMotionX;
	private float downX;

	public FlipLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}

	public final void setListener(OnIndexSelectedListener listener) {
		this.listener = listener;
	}

	public final int getCurrentScreen() {
		return currentScreen;
	}

	/**
	 * Shows the page at once.
	 */
	public final void showTab(int index) {
		scroller.forceFinished(true);
		// The index is clamped to the pages; with no children it becomes 0.
		currentScreen = Math.max(0, Math.min(index, getChildCount() - 1));
		scrollTo(currentScreen * getWidth(), 0);
	}

	/**
	 * Scrolls to the page and reports it to the listener.
	 */
	public final void snapToScreen(int index) {
		currentScreen = Math.max(0, Math.min(index, getChildCount() - 1));
		int dx = currentScreen * getWidth() - getScrollX();
		// The duration equals the distance in ms, so a 480 px move takes 480 ms.
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx));
		invalidate();
		if (listener != null) {
			listener.onIndexChanged(currentScreen);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			// Children get this view's own specs, so each is as wide and tall as the pager.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, b - t);
		}
		// Only when no scroll is running does this pin the current page, so a layout pass does not
		// cut a snap short.
		if (scroller.isFinished()) {
			scrollTo(currentScreen * width, 0);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = lastMotionX = event.getX();
			// Returning false on the down lets children receive it; the pager takes over only on a
			// later move.
			return false;
		}
		// A sideways move of more than a tenth of the width turns into a page swipe.
		return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > getWidth() / 10;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			lastMotionX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			int dx = (int) (lastMotionX - event.getX());
			lastMotionX = event.getX();
			int max = (getChildCount() - 1) * getWidth();
			// Clamped between the first and the last page, so a drag cannot overscroll.
			scrollTo(Math.max(0, Math.min(getScrollX() + dx, max)), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The minimum of 1 avoids dividing by zero before the first layout.
			int width = Math.max(getWidth(), 1);
			// Rounds to the nearest page and adds 1: width 480 with scrollX 300 gives
			// (300+240)/480 = 1, then 2.
			post(new PageScrollRunnable(this, (getScrollX() + width / 2) / width + 1));
			break;
		}
		return true;
	}
}
