/*
 * Wraps an EGL display, an OpenGL ES 2 context and a window surface around one Android Surface.
 * The constructor rejects null and runs initialize, which throws RuntimeException at the first
 * failed step. Callers then call makeCurrent before drawing, setPresentationTime and swapBuffers
 * per frame, and release once at the end, which also frees the Surface and nulls every handle.
 */
package com.belvino.batterysp.util;

import android.annotation.TargetApi;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

@TargetApi(18)
public class EglWindowSurface {
    public EGLContext eglContext;
    public EGLSurface eglSurface;

    public EGLDisplay display;
    public Surface window;

    public EglWindowSurface(Surface window) {
        if (window == null) {
            throw new NullPointerException();
        }
        this.window = window;
        initialize();
    }

    public final void initialize() {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (display == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        // eglInitialize writes the major version to index 0 and the minor version to index 1.
        int[] version = new int[2];
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            display = null;
            throw new RuntimeException(StringDecoder.decode(""));
        }
        // Asks for 8-bit red, green and blue, ES 2 rendering, and the Android recordable flag used
        // when the surface feeds a video encoder.
        int[] attributes = new int[]{
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGLExt.EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE
        };
        // There is room for one config only, so EGL's first match is the one used.
        EGLConfig[] configs = new EGLConfig[1];
        int[] configCount = new int[1];
        if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, configs.length, configCount, 0)) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        int[] contextAttributes = new int[]{
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL14.EGL_NONE
        };
        eglContext = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
        // checkError runs before the null test, so any pending EGL error throws first.
        checkError(StringDecoder.decode(""));
        if (eglContext == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        int[] surfaceAttributes = new int[]{
                EGL14.EGL_NONE
        };
        eglSurface = EGL14.eglCreateWindowSurface(display, configs[0], window, surfaceAttributes, 0);
        checkError(StringDecoder.decode(""));
        if (eglSurface == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
    }

    public void release() {
        // Unbinds only when this context is the one current on the calling thread.
        if (EGL14.eglGetCurrentContext().equals(eglContext)) {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        }
        EGL14.eglDestroySurface(display, eglSurface);
        EGL14.eglDestroyContext(display, eglContext);
        // The Surface passed to the constructor is released here, so this object owns it.
        window.release();
        display = null;
        eglContext = null;
        eglSurface = null;
        window = null;
    }

    public void makeCurrent() {
        if (!EGL14.eglMakeCurrent(display, eglSurface, eglSurface, eglContext)) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
    }

    public boolean swapBuffers() {
        return EGL14.eglSwapBuffers(display, eglSurface);
    }

    public void setPresentationTime(long nsecs) {
        // The nanosecond timestamp applies to the next frame sent by swapBuffers.
        EGLExt.eglPresentationTimeANDROID(display, eglSurface, nsecs);
    }

    // Drains all pending EGL errors and fails if there was any.
    public final void checkError(String msg) {
        boolean failed = false;
        // eglGetError returns and clears the thread's error, so the loop ends once it reads
        // EGL_SUCCESS.
        while (EGL14.eglGetError() != EGL14.EGL_SUCCESS) {
            failed = true;
        }
        if (failed) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
    }
}
