/*
 * Stand-in for the device's EGL (android-all's EGLContext starts a native EGL that can't run on a
 * desktop JVM, and Robolectric never instruments javax.*, so this class takes its place on the
 * test classpath: stubs/test-java, see README). getEGL() gives an EGL10 with one display and one
 * GLES 2 config; eglCreateContext hands out a context whose GL answers the version queries and
 * accepts every other call; eglMakeCurrent makes it the current one. Nothing is drawn.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

public abstract class EGLContext {
    private static final EGLDisplay DISPLAY = new EGLDisplay() {};
    private static final EGLConfig CONFIG = new EGLConfig() {};
    /**
     * One current context for the whole JVM, whereas real EGL keeps the current context per
     * thread.
     */
    private static EGLContext current;
    private static final EGL EGL = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, m, a) -> {
                switch (m.getName()) {
                    case "eglGetDisplay":
                    case "eglGetCurrentDisplay":
                        return DISPLAY;
                    case "eglInitialize":
                        if (a[1] != null) { ((int[]) a[1])[0] = 1; ((int[]) a[1])[1] = 4; }
                        return true;
                    case "eglChooseConfig":
                    case "eglGetConfigs":
                        EGLConfig[] configs = (EGLConfig[]) a[m.getName().equals("eglGetConfigs") ? 1 : 2];
                        if (configs != null && configs.length > 0) configs[0] = CONFIG;
                        if (a[a.length - 1] != null) ((int[]) a[a.length - 1])[0] = 1;
                        return true;
                    case "eglCreateContext":
                        return context(glFor());
                    case "eglMakeCurrent":
                        current = (EGLContext) a[3];
                        return true;
                    case "eglGetCurrentContext":
                        return current != null ? current : EGL10.EGL_NO_CONTEXT;
                    case "eglCreateWindowSurface":
                    case "eglCreatePbufferSurface":
                    case "eglCreatePixmapSurface":
                    case "eglGetCurrentSurface":
                        return new EGLSurface() {};
                    case "eglGetError":
                        return EGL10.EGL_SUCCESS;
                    case "eglQueryString":
                        return "";
                    case "eglGetConfigAttrib": // no attribute values: callers take their defaults
                        return false;
                    default: // every other call succeeds
                        // Arguments are never checked, so a bad display or surface still gives
                        // true; real EGL returns false and sets an error code.
                        return m.getReturnType() == boolean.class ? Boolean.TRUE : plain(proxy, m, a);
                }
            });

    public static EGL getEGL() {
        return EGL;
    }

    public abstract GL getGL();

    static EGLContext context(GL gl) {
        return new EGLContext() {
            @Override
            public GL getGL() {
                return gl;
            }
        };
    }

    /** The context's GL: GLES 2.0 version strings; every other call is accepted and does nothing. */
    private static GL glFor() {
        return (GL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, m, a) -> m.getName().equals("glGetString")
                        ? ((Integer) a[0] == GL10.GL_VERSION ? "OpenGL ES 2.0" : "stand-in") : plain(proxy, m, a));
    }

    /** Object's methods by identity; any other call gives 0 or null. */
    static Object plain(Object proxy, java.lang.reflect.Method m, Object[] a) {
        switch (m.getName()) {
            case "hashCode": return System.identityHashCode(proxy);
            case "equals": return proxy == a[0];
            case "toString": return "stand-in";
            default: return m.getReturnType() == int.class ? Integer.valueOf(0) : null;
        }
    }
}
