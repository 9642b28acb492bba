/*
 * Loads a bitmap from the application's assets and keeps it scaled by
 * BillingConfig.getScaleFactor(). It also holds an x/y offset that CanvasPainter records when it
 * draws the bitmap. appContext must be set before loadFromAssets is called, because the asset
 * manager comes from it. getWidth and getHeight need the bitmap, so call them only before
 * recycle().
 */
package cn.telvebex.gamebilling.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.telvebex.gamebilling.flow.BillingConfig;

import java.io.IOException;
import java.io.InputStream;


public final class ScalableBitmap {
    private Bitmap bitmap;
    private int offsetX;
    private int offsetY;
    public static Context appContext = null;

    /**
     * A leading slash is dropped, so "/images/a.png" and "images/a.png" open the same asset.
     * Returns null when decoding fails; open() throws IOException when the asset cannot be opened.
     */
    public static ScalableBitmap loadFromAssets(String name) throws IOException {
        if (name.startsWith("/")) {
            name = name.substring(1, name.length());
        }
        InputStream is = appContext.getAssets().open(name);
        Bitmap bf = BitmapFactory.decodeStream(is);
        if (bf == null) { return null; }
        return new ScalableBitmap(bf);
    }

    /**
     * Scales both sides by the same factor and truncates to int. For example, 100×50 at factor 1.5
     * gives 150×75. If either result is 0 or less, as with 1×1 at factor 0.5, the original bitmap
     * is kept unscaled.
     */
    private ScalableBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = (int) (width * BillingConfig.getScaleFactor());
        int newHeight = (int) (height * BillingConfig.getScaleFactor());
        if (newHeight > 0 && newWidth > 0) {
            this.bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        } else {
            this.bitmap = bitmap;
        }
    }

    /**
     * May be called more than once; a bitmap that is already recycled is simply dropped.
     */
    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        bitmap = null;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public int getWidth() {
        return this.bitmap.getWidth();
    }

    public int getHeight() {
        return this.bitmap.getHeight();
    }

    public int getOffsetX() {
        return this.offsetX;
    }

    public int getOffsetY() {
        return this.offsetY;
    }
}
