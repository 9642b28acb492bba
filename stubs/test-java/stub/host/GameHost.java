/*
 * Stand-in for an Android device running a libGDX game, on Robolectric: it starts the activity as
 * Android would, then does what the device's GL thread does (an EGL context from the stand-in EGL,
 * the stand-in GPU as libGDX's GL20, onSurfaceCreated, onSurfaceChanged, then onDrawFrame at 60
 * frames a second of Robolectric's clock, main looper run between frames). Taps, keys, tilt and
 * button presses go to the window on top, as the touch screen, keys and accelerometer would; the
 * activities the app starts are started, and what the player is shown (dialogs, toasts, other
 * activities, intents) is noted in `seen`. It has no phone service: an SMS the app sends fails.
 * It draws nothing (see README).
 */
package stub.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Consumer;
import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

public final class GameHost {
    /** Robolectric qualifiers for the device: a landscape 800x480 screen at density 1. */
    public static final String DEVICE = "w800dp-h480dp-land-mdpi";

    /**
     * Runs each test on this device as in a new process: in a sandbox (class loader) of its own,
     * since an app keeps state in static fields that live as long as its process. libGDX's Android
     * backend is instrumented, so that its frame times follow Robolectric's clock. The test class
     * gives the device: @Config(qualifiers = GameHost.DEVICE).
     */
    public static final class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .addInstrumentedPackage("com.badlogic.gdx.backends.android")
                    .doNotAcquireClass("process." + method.getDeclaringClass().getName() + "." + method.getName())
                    .build();
        }
    }
    public static final long FRAME_MS = 16;

    public final AndroidApplication activity;
    /** What the player was shown besides the game's view, in order. */
    public final List<String> seen = new ArrayList<>();
    /** Called after every frame (the command prints from here) and with each thing seen. */
    public Runnable afterFrame = () -> { };
    public Consumer<String> onSeen = s -> { };
    private final Deque<Activity> started = new ArrayDeque<>();
    private final AndroidGraphics graphics;
    private final GL10 gl;
    private int dialogsSeen;
    private int toastsSeen;
    private ShadowSmsManager.TextSmsParams lastSms;
    private float[] accelerometer = {0, 0, 9.81f};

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
        // A real GL thread gets the surface's measured size. Here a view not yet laid out falls
        // back to 800x480, the DEVICE screen in pixels.
        graphics.onSurfaceChanged(gl, width > 0 ? width : 800, height > 0 ? height : 480);
        dialogsSeen = ShadowDialog.getShownDialogs().size();
        toastsSeen = ShadowToast.shownToastCount();
    }

    /** Creates, starts and resumes the activity, then its GL surface; the first frame has not run. */
    public static GameHost start(Class<? extends AndroidApplication> activityClass) {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        if (sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        }
        // installed as with `adb install -g`: the permissions the manifest asks for are granted
        Application app = RuntimeEnvironment.getApplication();
        try {
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // the device's media player: every clip plays for an hour (Robolectric's player piles up
        // events for a short clip played in a loop)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        return new GameHost(focus(Robolectric.buildActivity(activityClass).setup().get()));
    }

    /** Robolectric's Activity.getCurrentFocus() answers only what it is told: the window's focused view. */
    private static <T extends Activity> T focus(T activity) {
        shadowOf(activity).setCurrentFocus(activity.getWindow().getDecorView().findFocus());
        return activity;
    }

    /**
     * Runs n frames, FRAME_MS apart. The game's view draws while its activity is on top and not
     * finishing; the main looper runs either way.
     */
    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
            sense();
            if (started.isEmpty() && !activity.isFinishing()) {
                graphics.onDrawFrame(gl);
            }
            watch();
            afterFrame.run();
        }
    }

    public void seconds(float s) {
        frames(Math.round(s * 1000 / FRAME_MS));
    }

    /**
     * The player leaves the game for another app (the offer wall) and comes back: the game's
     * listener is paused and resumed, as the GL thread does after the activity's onPause/onResume.
     */
    public void leaveAndReturn() {
        // Unlike on a device, the activity's own onPause and onResume never run, so only the
        // listener sees the pause.
        activity.getApplicationListener().pause();
        activity.getApplicationListener().resume();
        frames(1);
    }

    /** A finger down at (x, y) in screen pixels (from the top left), held for one frame, then up. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(1);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(1);
    }

    /** A finger down at (x, y) held for the given seconds, then up. */
    public void hold(float x, float y, float s) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        seconds(s);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(1);
    }

    /** A key (an android.view.KeyEvent code) pressed for one frame, then released. */
    public void key(int keyCode) {
        dispatchKey(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        frames(1);
        dispatchKey(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        frames(1);
    }

    /**
     * Holds the device tilted from now on: the accelerometer reads x and y (m/s^2, along the
     * device's own axes: x across and y along its long side; the rest of gravity on z).
     */
    public void tilt(float x, float y) {
        accelerometer = new float[] {x, y, (float) Math.sqrt(Math.max(0, 9.81 * 9.81 - x * x - y * y))};
        frames(1);
    }

    /** The accelerometer tells its listeners its reading every frame, as a real one streams. */
    private void sense() {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Unlike a real sensor, which streams at the rate its listener asked for, this sends one
        // reading a frame.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setTimestamp(SystemClock.elapsedRealtimeNanos()).setValues(accelerometer.clone()).build());
    }

    /** Presses the button (any clickable text) reading `text` on the window on top: a dialog or activity. */
    public void press(String text) {
        View button = find(topWindow(), text);
        if (button == null) {
            throw new AssertionError("no \"" + text + "\" on top: " + texts(topWindow()));
        }
        button.performClick();
        frames(1);
    }

    /** The texts of the window on top, " | " between them. */
    public String topTexts() {
        return texts(topWindow());
    }

    private void dispatchKey(KeyEvent event) {
        Dialog dialog = topDialog();
        if (dialog != null) {
            dialog.dispatchKeyEvent(event);
        } else {
            topActivity().dispatchKeyEvent(event);
        }
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        topActivity().getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    private Activity topActivity() {
        return started.isEmpty() ? activity : started.peek();
    }

    private Dialog topDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View topWindow() {
        Dialog dialog = topDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : topActivity().getWindow().getDecorView();
    }

    /**
     * Notes new dialogs and toasts; starts the activities the app asked for and closes finished
     * ones; an SMS the app sends fails, as on a phone with no service, and its sender is told so.
     */
    private void watch() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
            see("dialog: " + texts(dialogs.get(dialogsSeen).getWindow().getDecorView()));
        }
        for (; toastsSeen < ShadowToast.shownToastCount(); toastsSeen++) {
            see("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            Class<?> type = null;
            try {
                type = intent.getComponent() == null ? null : Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                // not this app's: only the intent is seen
            }
            if (type != null && Activity.class.isAssignableFrom(type)) {
                see("activity: " + type.getSimpleName());
                started.push(focus(Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get()));
                see("shows: " + texts(started.peek().getWindow().getDecorView()));
            } else {
                see("intent: " + intent.getAction() + " " + intent.getDataString());
            }
        }
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        if (sms != null && sms != lastSms) {
            lastSms = sms;
            see("sms to " + sms.getDestinationAddress() + ": " + sms.getText() + " (not sent: no service)");
            if (sms.getSentIntent() != null) {
                try {
                    sms.getSentIntent().send(SmsManager.RESULT_ERROR_NO_SERVICE);
                } catch (PendingIntent.CanceledException e) {
                    // nobody waits for the result any more
                }
            }
        }
        while (!started.isEmpty() && started.peek().isFinishing()) {
            see("closed: " + started.pop().getClass().getSimpleName());
        }
        if (activity.isFinishing() && !seen.contains("closed: game")) {
            see("closed: game");
        }
    }

    private void see(String what) {
        seen.add(what);
        onSeen.accept(what);
    }

    private static String texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return String.join(" | ", texts);
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isClickable()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
