/*
 * Wraps an Android Canvas and one shared fill Paint so callers can fill a rectangle from the
 * origin, set a clip, and draw a ScalableBitmap at a point. The constructor saves the canvas
 * state. It also copies the fill Paint into a stroke Paint at that moment, so later colour changes
 * to the fill Paint do not reach the stroke Paint. The text alignment and size set in
 * drawBitmapAligned stay on the shared Paint for later draws.
 */
package cn.telvebex.gamebilling.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Region;


public final class CanvasPainter {
    private Canvas canvas;
    private Bitmap bitmap = null;

    private Paint paint = new Paint();
    Paint strokePaint;

    public CanvasPainter(Canvas canvas, Bitmap bitmap) {
        this.canvas = canvas;
        this.bitmap = bitmap;
        canvas.save();
        strokePaint = new Paint(paint);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public void setBlackColor() {
        paint.setColor(Color.BLACK);
    }

    public void fillRect(int width, int height) {
        this.canvas.drawRect(0.0f, 0.0f, width + 0, height + 0, paint);
    }

    /**
     * Returns without drawing when the wrapper or its bitmap is null, for example after
     * ScalableBitmap.recycle(). Anchor values other than the seven listed leave the paint's
     * alignment and size unchanged. Alignment affects only text, so the bitmap's top-left corner
     * is placed at (p_x, p_y) whatever the anchor.
     */
    public void drawBitmapAligned(ScalableBitmap bitmap, int p_x, int p_y, int anchor) {
        if (bitmap == null || bitmap.getBitmap() == null) { return; }
        // anchor values select left, centre or right text alignment
        if (4 == anchor || 20 == anchor || 6 == anchor) {
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(22);
        } else if (64 == anchor || 80 == anchor) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(22);
        } else if (8 == anchor || 24 == anchor) {
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(22);
        }
        // Records the draw position on the wrapper so that it can be read back through getOffsetX
        // and getOffsetY.
        bitmap.setOffsetX(p_x);
        bitmap.setOffsetY(p_y);
        Bitmap bf = bitmap.getBitmap();
        this.canvas.drawBitmap(bf, p_x, p_y, paint);
    }

    /**
     * Region.Op.REPLACE discards any earlier clip instead of intersecting with it.
     */
    public void setClipRect(int width, int height) {
        canvas.clipRect(0.0f, 0.0f, width + 0, height + 0, Region.Op.REPLACE);
    }

}
