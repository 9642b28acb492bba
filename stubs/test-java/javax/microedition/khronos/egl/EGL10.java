/*
 * Stand-in for the device's EGL 1.0 interface (android-all's EGL10 sets up its object constants
 * through native code that can't run on a desktop JVM). Same methods; the object constants are
 * plain values. It comes before android-all on the test classpath (stubs/test-java, see README).
 */
package javax.microedition.khronos.egl;

/**
 * Declares the EGL 1.0 calls and a few constants, with no behaviour of its own. EGL_NO_DISPLAY and
 * EGL_NO_SURFACE are fresh empty objects, and EGL_NO_CONTEXT comes from EGLContext.context(null),
 * so its getGL() returns null.
 */
public interface EGL10 extends EGL {
    Object EGL_DEFAULT_DISPLAY = null;
    EGLDisplay EGL_NO_DISPLAY = new EGLDisplay() {};
    EGLContext EGL_NO_CONTEXT = EGLContext.context(null);
    EGLSurface EGL_NO_SURFACE = new EGLSurface() {};

    int EGL_SUCCESS = 0x3000;
    int EGL_NONE = 0x3038;

    boolean eglChooseConfig(EGLDisplay display, int[] attribs, EGLConfig[] configs, int size, int[] count);
    boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object target);
    EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] attribs);
    EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribs);
    EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object pixmap, int[] attribs);
    EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attribs);
    boolean eglDestroyContext(EGLDisplay display, EGLContext context);
    boolean eglDestroySurface(EGLDisplay display, EGLSurface surface);
    boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value);
    boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] count);
    EGLContext eglGetCurrentContext();
    EGLDisplay eglGetCurrentDisplay();
    EGLSurface eglGetCurrentSurface(int readdraw);
    EGLDisplay eglGetDisplay(Object nativeDisplay);
    int eglGetError();
    boolean eglInitialize(EGLDisplay display, int[] version);
    boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context);
    boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value);
    String eglQueryString(EGLDisplay display, int name);
    boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value);
    boolean eglReleaseThread();
    boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface);
    boolean eglTerminate(EGLDisplay display);
    boolean eglWaitGL();
    boolean eglWaitNative(int engine, Object bindTarget);
}
