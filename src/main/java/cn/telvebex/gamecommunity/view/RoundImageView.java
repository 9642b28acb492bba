/*
 * Draws the image clipped to a rounded rectangle the size of the view, with a corner radius of 10
 * density-independent pixels.
 */
package cn.telvebex.gamecommunity.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
	
	public RoundImageView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public RoundImageView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onDraw(Canvas canvas){
		
		Path alreadyPath = new Path();
		int width = this.getWidth();
		int height = this.getHeight();
		
		// Density comes from the Activity's display, so this view needs an Activity context or the
		// cast fails.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)this.getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
		float ratio = dm.density;
		// Example: at density 2.0 the radius is 20 pixels; Math.round gives a whole pixel count
		// for both corner axes.
		float length = 10*ratio;
		
		alreadyPath.addRoundRect(new RectF(0, 0, width, height), Math.round(length), Math.round(length), Path.Direction.CCW);
		canvas.clipPath(alreadyPath);
		super.onDraw(canvas);
    }
	
}
