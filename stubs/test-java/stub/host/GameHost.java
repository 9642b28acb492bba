/*
 * Stand-in for an Android device running a libGDX game, on Robolectric: it starts the activity as
 * Android would, then does what the device's GL thread does (an EGL context from the stand-in EGL,
 * the stand-in GPU as libGDX's GL20, onSurfaceCreated, onSurfaceChanged, then onDrawFrame at 60
 * frames a second of Robolectric's clock, main looper run between frames), and hands taps and keys
 * to the activity's window as the touch screen and keys would. It draws nothing (see README).
 */
package stub.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import java.time.Duration;
import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.Robolectric;

public final class GameHost {
    /** Robolectric qualifiers for the device: a landscape 800x480 screen at density 1. */
    public static final String DEVICE = "w800dp-h480dp-land-mdpi";
    public static final long FRAME_MS = 16;

    public final AndroidApplication activity;
    private final AndroidGraphics graphics;
    private final GL10 gl;

    private GameHost(AndroidApplication activity) {
        this.activity = activity;
        graphics = (AndroidGraphics) activity.getGraphics();
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(display, new int[2]);
        EGLConfig[] configs = new EGLConfig[1];
        egl.eglChooseConfig(display, new int[] {EGL10.EGL_NONE}, configs, 1, new int[1]);
        EGLContext context = egl.eglCreateContext(display, configs[0], EGL10.EGL_NO_CONTEXT, null);
        egl.eglMakeCurrent(display, egl.eglCreateWindowSurface(display, configs[0], graphics.getView(), null),
                EGL10.EGL_NO_SURFACE, context);
        gl = (GL10) context.getGL();
        graphics.setGL20(StandInGL20.create());
        graphics.onSurfaceCreated(gl, configs[0]);
        int width = graphics.getView().getWidth(), height = graphics.getView().getHeight();
        graphics.onSurfaceChanged(gl, width > 0 ? width : 800, height > 0 ? height : 480);
    }

    /** Creates, starts and resumes the activity, then its GL surface; the first frame has not run. */
    public static GameHost start(Class<? extends AndroidApplication> activityClass) {
        return new GameHost(Robolectric.buildActivity(activityClass).setup().get());
    }

    /** Runs n frames, FRAME_MS apart. */
    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
            graphics.onDrawFrame(gl);
        }
    }

    /** A finger down at (x, y) in screen pixels (from the top left), held for one frame, then up. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(1);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(1);
    }

    /** A key (an android.view.KeyEvent code) pressed for one frame, then released. */
    public void key(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        frames(1);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        frames(1);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }
}
