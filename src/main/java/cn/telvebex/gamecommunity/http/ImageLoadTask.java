/*
 * Loads one image off the main thread. run, started through Thread.start, opens getUrl() as a
 * stream and decodes it with BitmapFactory. It then posts exactly one of onImageLoaded or
 * onLoadFailed to the main looper, so either hook may touch views.
 */
package cn.telvebex.gamecommunity.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;

/**
 * Fetches getUrl() on its own thread, decodes the bitmap and reports it on the main thread through
 * onImageLoaded, or the reason through onLoadFailed.
 */
public abstract class ImageLoadTask extends Thread {

    public abstract void onImageLoaded(Bitmap bitmap);

    public abstract void onLoadFailed(String message);

    public abstract String getTag();

    public abstract String getUrl();

    @Override
    public final void run() {
        Bitmap bitmap = null;
        String error = null;
        try {
            InputStream in = new URL(getUrl()).openStream();
            // The finally closes the stream even when decoding throws.
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            // decodeStream returns null instead of throwing for data it cannot read, so that case
            // becomes a failure message here.
            if (bitmap == null) {
                error = "Cannot decode image " + getUrl();
            }
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null", so onLoadFailed
            // never gets null.
            error = String.valueOf(e.getMessage());
        }
        final Bitmap result = bitmap;
        final String message = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    onImageLoaded(result);
                } else {
                    onLoadFailed(message);
                }
            }
        });
    }
}
