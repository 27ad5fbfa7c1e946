/*
 * Runs the magnifier's camera on its own HandlerThread. openCamera picks the first camera of the
 * wanted facing, reads its sensor area and largest digital zoom, makes a JPEG ImageReader and
 * opens the device. onOpened calls startPreview, which builds a session with the preview and
 * reader surfaces, and onConfigured sends the torch and crop settings as a repeating request. Zoom
 * and torch changes are stored and then applied again, so values set before the session exists are
 * picked up later. setPreviewSurface must come before the device opens, or no preview starts.
 */
package com.belvino.batterysp.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import java.util.Arrays;

/**
 * The magnifier's camera (camera2): preview on the view's surface, zoom by cropping the sensor, torch,
 * switching between the back and front camera, and still pictures through an ImageReader.
 */
public class Camera2Controller {
    public static final String TAG = "Camera2Controller";
    public final CameraManager cameraManager;
    public HandlerThread cameraThread;
    /**
     * Made by startThread and cleared by closeCamera; camera, session and image callbacks all run
     * on it.
     */
    public Handler cameraHandler;
    public SurfaceTexture previewTexture;
    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public CaptureRequest.Builder previewBuilder;
    public ImageReader imageReader;
    public ImageReader.OnImageAvailableListener imageAvailableListener;
    public String cameraId;
    /**
     * False means the back camera, which is the default.
     */
    public boolean frontCamera;
    public boolean torchOn;
    /**
     * Always within 0..1 after setZoom; survives closeCamera and switchCamera.
     */
    public float zoom;
    /**
     * The sensor's active array; crop rectangles are given in its coordinates.
     */
    public Rect sensorArea;
    /**
     * At 1, every zoom level crops the whole sensor.
     */
    public float maxZoom = 1f;
    /**
     * The view size passed to openCamera, used as the texture's buffer size.
     */
    public Size previewSize;

    public Camera2Controller(Context context) {
        // Uses the application context, so the manager does not keep the screen's context.
        cameraManager = (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
    }

    public void setPreviewSurface(SurfaceTexture texture) {
        previewTexture = texture;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    @SuppressLint("MissingPermission")
    public void openCamera(int width, int height) {
        if (cameraManager == null) {
            return;
        }
        // The thread is started before the camera search, so an early return still leaves it
        // running until closeCamera.
        startThread();
        try {
            cameraId = findCamera(frontCamera ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK);
            if (cameraId == null) {
                // With no camera of that facing, nothing is opened.
                return;
            }
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
            sensorArea = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            Float max = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
            // A missing value gives 1, and zoom then has no effect.
            maxZoom = max == null ? 1f : max;
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            previewSize = new Size(width, height);
            // Pictures use the preview size when the camera lists no JPEG sizes.
            Size pictureSize = previewSize;
            if (map != null) {
                Size[] jpegSizes = map.getOutputSizes(ImageFormat.JPEG);
                if (jpegSizes != null && jpegSizes.length > 0) {
                    // Takes the first JPEG size listed; the list's order comes from the device.
                    pictureSize = jpegSizes[0];
                }
            }
            // At most 2 images can be held at once, so the listener has to close each Image;
            // max(1) keeps the sizes valid.
            imageReader = ImageReader.newInstance(Math.max(1, pictureSize.getWidth()), Math.max(1, pictureSize.getHeight()), ImageFormat.JPEG, 2);
            if (imageAvailableListener != null) {
                // A listener set before opening is attached to the reader, which is made anew on
                // every open.
                imageReader.setOnImageAvailableListener(imageAvailableListener, cameraHandler);
            }
            cameraManager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    cameraDevice = camera;
                    startPreview();
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    // The device is closed and dropped, while the session and reader stay until
                    // closeCamera.
                    camera.close();
                    cameraDevice = null;
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    camera.close();
                    cameraDevice = null;
                }
            }, cameraHandler);
        } catch (CameraAccessException | SecurityException | IllegalArgumentException e) {
            // Errors are only logged; the camera thread keeps running.
            Log.w(TAG, e);
        }
    }

    public final String findCamera(int facing) throws CameraAccessException {
        for (String id : cameraManager.getCameraIdList()) {
            // Returns the first match in getCameraIdList order, or null when none faces that way.
            Integer lensFacing = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
            if (lensFacing != null && lensFacing == facing) {
                return id;
            }
        }
        return null;
    }

    public void startPreview() {
        if (cameraDevice == null || previewTexture == null) {
            return;
        }
        try {
            if (previewSize != null) {
                // The view size is used as the buffer size, without checking it against the
                // camera's supported sizes.
                previewTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            }
            final Surface surface = new Surface(previewTexture);
            previewBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewBuilder.addTarget(surface);
            // Both surfaces go into the session, because a capture request can only target
            // surfaces configured in it; the reader exists here because openCamera made it before
            // opening the device.
            cameraDevice.createCaptureSession(Arrays.asList(surface, imageReader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    captureSession = session;
                    // The preview only starts here, when the first repeating request is sent.
                    applyPreviewSettings();
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    // captureSession stays null, so torch, zoom and takePicture then do nothing.
                    Log.w(TAG, "session not configured");
                }
            }, cameraHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            Log.w(TAG, e);
        }
    }

    public final void applyPreviewSettings() {
        if (captureSession == null || previewBuilder == null) {
            return;
        }
        previewBuilder.set(CaptureRequest.FLASH_MODE, torchOn ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
        Rect crop = cropRegion();
        if (crop != null) {
            previewBuilder.set(CaptureRequest.SCALER_CROP_REGION, crop);
        }
        try {
            // Replaces the earlier repeating request, so the new settings apply to the frames that
            // follow.
            captureSession.setRepeatingRequest(previewBuilder.build(), null, cameraHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            Log.w(TAG, e);
        }
    }

    /** The part of the sensor shown at the current zoom (0 = whole sensor, 1 = the camera's largest zoom). */
    public final Rect cropRegion() {
        if (sensorArea == null) {
            return null;
        }
        // Zoom 0 gives factor 1 and zoom 1 gives maxZoom. For a 4000x3000 sensor with maxZoom 4
        // and zoom 0.5, the factor is 2.5 and the crop is 1600x1200 at (1200, 900), giving
        // Rect(1200, 900, 2800, 2100).
        float factor = 1f + (maxZoom - 1f) * zoom;
        int cropWidth = (int) (sensorArea.width() / factor);
        int cropHeight = (int) (sensorArea.height() / factor);
        int left = (sensorArea.width() - cropWidth) / 2;
        int top = (sensorArea.height() - cropHeight) / 2;
        return new Rect(left, top, left + cropWidth, top + cropHeight);
    }

    public void stopPreview() {
        if (captureSession != null) {
            try {
                captureSession.stopRepeating();
            } catch (CameraAccessException | IllegalStateException e) {
                Log.w(TAG, e);
            }
            // The session is closed after the repeating request has stopped.
            captureSession.close();
            captureSession = null;
        }
    }

    public void closeCamera() {
        // Tears down in order: session, then device, then reader, then thread.
        stopPreview();
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (cameraThread != null) {
            // quitSafely lets already-queued messages run before the looper stops.
            cameraThread.quitSafely();
            cameraThread = null;
            cameraHandler = null;
        }
    }

    public void switchCamera(int width, int height) {
        closeCamera();
        // Flipped between close and open, so openCamera looks for the other facing; zoom and torch
        // carry over, and maxZoom is read again.
        frontCamera = !frontCamera;
        openCamera(width, height);
    }

    public void enableTorch() {
        torchOn = true;
        applyPreviewSettings();
    }

    public void disableTorch() {
        torchOn = false;
        applyPreviewSettings();
    }

    public void setZoom(float zoom) {
        // Out-of-range values are clamped; for example, 1.5 becomes 1 and -0.2 becomes 0.
        this.zoom = Math.max(0f, Math.min(1f, zoom));
        applyPreviewSettings();
    }

    public void setImageAvailableListener(ImageReader.OnImageAvailableListener listener) {
        imageAvailableListener = listener;
        if (imageReader != null) {
            // Also attached to the current reader; if no reader exists yet, openCamera attaches it
            // later.
            imageReader.setOnImageAvailableListener(listener, cameraHandler);
        }
    }

    public void takePicture() {
        // Does nothing until a session has been configured.
        if (cameraDevice == null || captureSession == null || imageReader == null) {
            return;
        }
        try {
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            // Only the reader is targeted, so this frame is not shown in the preview; the picture
            // uses the same crop as the preview.
            builder.addTarget(imageReader.getSurface());
            Rect crop = cropRegion();
            if (crop != null) {
                builder.set(CaptureRequest.SCALER_CROP_REGION, crop);
            }
            // The JPEG arrives through the reader's listener on the camera thread.
            captureSession.capture(builder.build(), null, cameraHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            Log.w(TAG, e);
        }
    }

    public final void startThread() {
        // Keeps a running thread; after closeCamera the field is null, so a new thread is made.
        if (cameraThread == null) {
            cameraThread = new HandlerThread("camera");
            cameraThread.start();
            cameraHandler = new Handler(cameraThread.getLooper());
        }
    }
}
