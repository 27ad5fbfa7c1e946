/*
 * A TextureView that listens to its own surface. When the surface becomes available, it gives it
 * to the Camera2Controller and opens the camera at the surface's size; when the surface is
 * destroyed, it closes the camera. Size changes and frame updates are ignored.
 */
package com.belvino.batterysp.modules.main.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import com.belvino.batterysp.util.Camera2Controller;

/**
 * The magnifier's camera preview: opens the camera on its surface once the surface is there and closes it
 * when the surface goes.
 */
public class Camera2TextureView extends TextureView implements TextureView.SurfaceTextureListener {
    /**
     * Created in the constructor, one per view, and exposed through getCameraProxy.
     */
    public final Camera2Controller cameraProxy;

    public Camera2TextureView(Context context) {
        this(context, null);
    }

    public Camera2TextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Camera2TextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cameraProxy = new Camera2Controller(context);
        setSurfaceTextureListener(this);
    }

    public Camera2Controller getCameraProxy() {
        return cameraProxy;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        cameraProxy.setPreviewSurface(surface);
        cameraProxy.openCamera(width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        cameraProxy.closeCamera();
        // Returning true lets the TextureView release the SurfaceTexture itself after this call.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
