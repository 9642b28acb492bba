/*
 * Setters store the value and call invalidate, so onDraw repaints with it. onDraw works out the
 * drawing size from setSize or the view's own size, picks a stroke width from it, and insets the
 * arc bounds by half that stroke before drawing the two arcs.
 */
package cn.telvebex.gamecommunity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Experience ring: a grey circle with the share progress/max drawn over it as a green arc,
 * clockwise from the top.
 */
public class CircularProgressBar extends View {

	private int progress;
	private int max;
	private int width;
	private int height;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();

	public CircularProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * The ring is drawn to fit this size.
	 */
	public final void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		invalidate();
	}

	public final void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public final int getProgress() {
		return progress;
	}

	public final void setMax(int max) {
		this.max = max;
		invalidate();
	}

	public final int getMax() {
		return max;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A width or height of zero or less from setSize falls back to the view's laid-out size,
		// so calling setSize is optional.
		int w = width > 0 ? width : getWidth();
		int h = height > 0 ? height : getHeight();
		// The stroke is a tenth of the smaller side by integer division, at least 2. For a 95 by
		// 120 view, min is 95, 95/10 is 9, so the stroke is 9.
		float stroke = Math.max(2, Math.min(w, h) / 10);
		paint.setStrokeWidth(stroke);
		// A stroke is centred on its path, so insetting by half the stroke keeps the whole ring
		// inside w by h.
		bounds.set(stroke / 2, stroke / 2, w - stroke / 2, h - stroke / 2);
		paint.setColor(Color.LTGRAY);
		canvas.drawArc(bounds, 0, 360, false, paint);
		// With max zero or less only the grey ring is drawn, which also keeps the sweep below from
		// dividing by zero.
		if (max > 0) {
			paint.setColor(Color.rgb(0x2E, 0x9E, 0x3E));
			// Progress 30 of max 120 sweeps 360*30/120 = 90 degrees from -90, the top. Progress
			// above max is capped at a full ring.
			canvas.drawArc(bounds, -90, 360f * Math.min(progress, max) / max, false, paint);
		}
	}
}
