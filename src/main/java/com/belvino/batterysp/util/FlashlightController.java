/*
 * Switches the camera torch on and off through CameraManager, using one shared instance.
 * getInstance(Context) fills in the manager on its first call, so it must run before turnOn or
 * turnOff. turnOn searches for the first camera reporting a flash unit and caches its id; turnOff
 * reuses that id. toggle chooses between them from the cached flag and records a page event.
 */
package com.belvino.batterysp.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.text.TextUtils;

@TargetApi(23)
public class FlashlightController {

    /**
     * Null until getInstance(Context) sets it.
     */
    public CameraManager cameraManager;

    /**
     * Reflects only the calls made through this class, not torch changes made elsewhere; volatile
     * so isTorchOn sees the latest value without locking.
     */
    public volatile boolean torchOn = false;

    public volatile String cameraId;

    public static class InstanceHolder {
        /**
         * Created when the holder class is first loaded, which happens on the first getInstance
         * call.
         */
        public static FlashlightController INSTANCE = new FlashlightController();

        public static FlashlightController getInstance() {
            return INSTANCE;
        }
    }

    private FlashlightController() {
    }

    public static FlashlightController getInstance(Context context) {
        FlashlightController instance = InstanceHolder.getInstance();
        if (instance.cameraManager == null) {
            instance.cameraManager = (CameraManager) context.getSystemService(StringResolver.decode(""));
        }
        return instance;
    }

    public synchronized void turnOn() {
        try {
            // 获取相机Id
            if (cameraId == null) {
                for (String id : cameraManager.getCameraIdList()) {
                    CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(id);
                    Boolean flashAvailable = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    if (flashAvailable != null && flashAvailable) {
                        cameraId = id;
                        break;
                    }
                }
            }
            // 打开闪光灯
            if (!TextUtils.isEmpty(cameraId)) {
                cameraManager.setTorchMode(cameraId, true);
            }
            torchOn = true;
        } catch (Exception e) {
            // Any failure while listing cameras or switching the torch leaves the flag false.
            torchOn = false;
        }
    }

    public synchronized void turnOff() {
        // 关闭闪光灯
        try {
            if (!TextUtils.isEmpty(cameraId)) {
                cameraManager.setTorchMode(cameraId, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The flag is cleared even when setTorchMode fails.
        torchOn = false;
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    public void toggle() {
        // The choice uses the cached flag, so a torch switched by another app is not seen here.
        if (torchOn) {
            turnOff();
            EventTracker.recordPage(StringResolver.decode(""));
        } else {
            turnOn();
            EventTracker.recordPage(StringResolver.decode(""));
        }
    }
}
