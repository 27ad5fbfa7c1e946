/*
 * Renders off screen through EGL. The constructor sets up a 1x1-or-larger RGBA8888 pbuffer and an
 * OpenGL ES 2 context, makes it current, then creates a texture, a SurfaceTexture on it and a
 * Surface that a producer writes frames into. A consumer then repeats awaitFrame, drawFrame and
 * readPixels on the thread that holds the context, and calls release at the end. onFrameAvailable
 * and awaitFrame hand each frame over through frameLock and frameAvailable.
 */
package com.belvino.batterysp.util;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

@TargetApi(16)
public class OffscreenSurface implements SurfaceTexture.OnFrameAvailableListener {
    public EGL10 egl;


    public EGLDisplay display = null;


    public EGLContext eglContext = null;


    public EGLSurface eglSurface = null;


    public Surface surface;

    public SurfaceTexture surfaceTexture;
    public GlTextureHelper textureHelper;

    /**
     * Guards frameAvailable between the frame callback, which can run on another thread, and
     * awaitFrame.
     */
    public final Object frameLock = new Object();
    public boolean frameAvailable;
    /**
     * Direct buffer of width*height*4 bytes, one RGBA byte per channel; 640x480 gives 1,228,800
     * bytes. Reused by every readPixels call.
     */
    public ByteBuffer pixelBuffer;
    public int textureUnit = 0;
    public int width;
    public int height;


    public OffscreenSurface(int width, int height, int textureUnit) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException();
        }
        this.width = width;
        this.height = height;
        this.textureUnit = textureUnit;
        // Allocated before the EGL setup so the buffer size always matches the pbuffer size passed
        // on the next line.
        pixelBuffer = ByteBuffer.allocateDirect(width * height * 4);
        pixelBuffer.order(ByteOrder.LITTLE_ENDIAN);
        initEgl(width, height);
        // The context must be current before initTexture, since texture creation and
        // SurfaceTexture work on the current GL context.
        makeCurrent();
        initTexture();
    }



    public final void initEgl(int width, int height) {
        egl = (EGL10) EGLContext.getEGL();
        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (display == EGL10.EGL_NO_DISPLAY) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        if (!egl.eglInitialize(display, null)) {
            display = null;
            throw new RuntimeException(StringDecoder.decode(""));
        }

        int[] configAttribs = {
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                EGL10.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Asks for at most one matching config; configs[0] is then used for both the context and
        // the pbuffer so they are compatible.
        if (!egl.eglChooseConfig(display, configAttribs, configs, 1, numConfigs)) {
            throw new RuntimeException(StringDecoder.decode(""));
        }

        int[] contextAttributes = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL10.EGL_NONE
        };
        eglContext = egl.eglCreateContext(display, configs[0], EGL10.EGL_NO_CONTEXT, contextAttributes);
        checkEglError(StringDecoder.decode(""));
        if (eglContext == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }

        int[] surfaceAttribs = {
                EGL10.EGL_WIDTH, width,
                EGL10.EGL_HEIGHT, height,
                EGL10.EGL_NONE
        };
        // The pbuffer has the same size as pixelBuffer, so a full read with glReadPixels fills the
        // buffer exactly.
        eglSurface = egl.eglCreatePbufferSurface(display, configs[0], surfaceAttribs);
        checkEglError(StringDecoder.decode(""));
        if (eglSurface == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
    }



    public final void initTexture() {
        textureHelper = new GlTextureHelper(textureUnit);
        textureHelper.surfaceCreated();
        surfaceTexture = new SurfaceTexture(textureHelper.getTextureId());
        // Frame callbacks from the producer arrive in onFrameAvailable below.
        surfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
    }



    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (frameLock) {
            // A frame that arrives before awaitFrame took the previous one raises an error instead
            // of being dropped silently.
            if (frameAvailable) {
                throw new RuntimeException(StringDecoder.decode(""));
            }
            frameAvailable = true;
            frameLock.notifyAll();
        }
    }

    public Surface getSurface() {
        return surface;
    }


    public ByteBuffer readPixels() {
        // Resets the position to 0 so glReadPixels writes from the start; rows come bottom row
        // first, as OpenGL reads from the lower-left corner.
        pixelBuffer.rewind();
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE,
                pixelBuffer);
        return pixelBuffer;
    }

    public void makeCurrent() {
        if (egl == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        checkEglError(StringDecoder.decode(""));
        if (!egl.eglMakeCurrent(display, eglSurface, eglSurface, eglContext)) {
            throw new RuntimeException(StringDecoder.decode(""));
        }

    }

    public void release() {
        if (egl != null) {
            // Unbinds the context only if it is current on this thread before it is destroyed.
            if (egl.eglGetCurrentContext().equals(eglContext)) {
                egl.eglMakeCurrent(display,
                        EGL10.EGL_NO_SURFACE,
                        EGL10.EGL_NO_SURFACE,
                        EGL10.EGL_NO_CONTEXT);
            }
            egl.eglDestroySurface(display, eglSurface);
            egl.eglDestroyContext(display, eglContext);
        }
        // Runs even when egl is null, as after the no-argument constructor; every field is then
        // nulled, so the object cannot be used again.
        surface.release();
        display = null;
        eglContext = null;
        eglSurface = null;
        egl = null;
        textureHelper = null;
        surface = null;
        surfaceTexture = null;
    }

    /**
     * Creates no EGL objects, so egl stays null: makeCurrent throws and release skips EGL
     * teardown. A GL context must already be current on the calling thread.
     */
    public OffscreenSurface() {
        initTexture();
    }


    // Blocks until a new frame arrives (5 s timeout), then latches it into the texture.
    public void awaitFrame() {
        synchronized (frameLock) {
            while (!frameAvailable) {
                try {
                    frameLock.wait(5000);
                    // Any wakeup without a frame, including a timeout, throws at once rather than
                    // waiting again.
                    if (!frameAvailable) {
                        throw new RuntimeException(StringDecoder.decode(""));
                    }
                } catch (InterruptedException ie) {
                    throw new RuntimeException(ie);
                }
            }
            // Cleared inside the lock so the next onFrameAvailable is accepted.
            frameAvailable = false;
        }
        textureHelper.checkGlError(StringDecoder.decode(""));
        // Latches the newest frame into the texture; needs the context to be current on this
        // thread.
        surfaceTexture.updateTexImage();
    }

    public void drawFrame(boolean rotate) {
        textureHelper.drawFrame(surfaceTexture, rotate);
    }



    public final void checkEglError(String s) {
        // eglGetError also clears the pending error, so each check reports only errors since the
        // previous call.
        if (egl.eglGetError() != EGL10.EGL_SUCCESS) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
    }
}
