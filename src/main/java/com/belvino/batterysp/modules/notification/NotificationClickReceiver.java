/*
 * Handles broadcasts from notification clicks. A string extra is matched to one of nine targets.
 * Seven targets build an intent, report an event, collapse the status bar and start the activity
 * in a new task. One target starts the magnifier directly, and one toggles the torch. Torch state
 * is shared through the static NewMainFragment.torchOn and the static cameraOld. When
 * MainActivity.isAlive is true, the toggle is handed to it as an EventBus message instead.
 */
package com.belvino.batterysp.modules.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Pair;

import com.belvino.batterysp.modules.cpuCooling.CoolActivity;
import com.belvino.batterysp.modules.main.MainActivity;
import com.belvino.batterysp.modules.main.fragment.NewMainFragment;
import com.belvino.batterysp.modules.mirror.MagnifyActivity;
import com.belvino.batterysp.modules.phoneBoost.NewBoostActivity;
import com.belvino.batterysp.modules.powerOptimize.activities.BatteryActivity;
import com.belvino.batterysp.modules.storage.ScanJunkActivity;
import com.belvino.batterysp.modules.viruskillnew.VirusKillActivity;
import com.belvino.batterysp.util.AppContext2;
import com.belvino.batterysp.util.EventMessage2;
import com.belvino.batterysp.util.DebugLog;
import com.belvino.batterysp.util.ErrorReporter2;
import com.belvino.batterysp.util.EventTracker;
import org.greenrobot.eventbus.EventBus;
import com.belvino.batterysp.util.StringDecoder;

import java.lang.reflect.Method;

public class NotificationClickReceiver extends BroadcastReceiver {
    // the camera that lights the torch below Android M, kept to turn it off (a receiver lives for one broadcast)
    public static Camera cameraOld;

    /**
     * Finds a class by name through reflection and calls a no-argument method on the system
     * service. If the service is null it returns without doing anything. Any exception is printed
     * and swallowed, so the caller goes on even if the bar stays open.
     */
    public static void collapseStatusBar(Context context) {
        Object service = context.getSystemService(new String(StringDecoder.decode("")));
        if (service == null) {
            return;
        }
        try {
            Class<?> statusBarManager = Class.forName(StringDecoder.decode(""));

            Method collapse;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                collapse = statusBarManager.getMethod(StringDecoder.decode(""));
            } else {
                collapse = statusBarManager.getMethod(StringDecoder.decode(""));
            }
            collapse.setAccessible(true);
            collapse.invoke(service);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The running main screen handles the toggle itself, so torchOn is only changed here when
     * MainActivity.isAlive is false. If the permission is not granted, an error report is sent and
     * the torch is left unchanged.
     */
    public final void requestTorchToggle() {
        if (MainActivity.isAlive) {
            EventBus.getDefault().post(new EventMessage2<>(80029));
            return;
        }
        if (ContextCompat.checkSelfPermission(AppContext2.get(), StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            toggleTorch(AppContext2.get());
        } else {
            ErrorReporter2.report(StringDecoder.decode(""));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String jumpIndex = intent.getStringExtra(StringDecoder.decode(""));
        // This logs before the empty check, so a missing extra is logged as "null".
        DebugLog.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + jumpIndex);
        if (TextUtils.isEmpty(jumpIndex)) {
            return;
        }
        Intent i = null;
        // Resolve the jump target from the extra's hash, then confirm with equals()
        int target = -1;
        // A string that matches no case, or that shares a hash but fails equals, leaves target at
        // -1. The default branch then launches nothing.
        switch (jumpIndex.hashCode()) {
            case -2087797363:
                if (jumpIndex.equals(StringDecoder.decode(""))) {
                    target = 1;
                }
                break;
            case -2087784867:
                if (jumpIndex.equals(StringDecoder.decode(""))) {
                    target = 8;
                }
                break;
            case -1484347532:
                if (jumpIndex.equals(StringDecoder.decode(""))) {
                    target = 5;
                }
                break;
            case -856908930:
                if (jumpIndex.equals(StringDecoder.decode(""))) {
                    target = 6;
                }
                break;
            case -723748462:
                if (jumpIndex.equals(StringDecoder.decode(""))) {
                    target = 2;
                }
                break;
            case 3208415:
                if (jumpIndex.equals(StringDecoder.decode(""))) {
                    target = 0;
                }
                break;
            case 552655917:
                if (jumpIndex.equals(StringDecoder.decode(""))) {
                    target = 3;
                }
                break;
            case 1349367698:
                if (jumpIndex.equals(StringDecoder.decode(""))) {
                    target = 4;
                }
                break;
            case 1520849337:
                if (jumpIndex.equals(StringDecoder.decode(""))) {
                    target = 7;
                }
                break;
            default:
                break;
        }
        switch (target) {
            case 0:
                i = new Intent(context, MainActivity.class);
                EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                break;
            case 1:
                EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                MagnifyActivity.startMagnifyActivity(context);
                // This returns early, so the status bar is not collapsed and the new-task flag is
                // not added for the magnifier.
                return;
            case 2:
                i = new Intent(context, NewBoostActivity.class);
                EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                break;
            case 3:
                i = new Intent(context, CoolActivity.class);
                EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                break;
            case 4:
                i = new Intent(context, ScanJunkActivity.class);
                EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                break;
            case 5:
                i = new Intent(context, BatteryActivity.class);
                EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                break;
            case 6:
                i = VirusKillActivity.newIntent(context);
                EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                break;
            case 7:
                i = new Intent(context, MainActivity.class).putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                EventTracker.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")));
                break;
            case 8:
                // No intent is built here, so the null check below ends the call without
                // collapsing the status bar.
                requestTorchToggle();
                break;
            default:
                break;
        }
        // Only targets 0 and 2 to 7 set an intent.
        if (null == i) {
            return;
        }
        collapseStatusBar(context);
        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an Activity.
        context.startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public final void toggleTorch(Context context) {
        // The camera service comes from the application context, not the context argument. The
        // torch uses the first camera id in the list.
        CameraManager manager = (CameraManager) AppContext2.get().getSystemService(StringDecoder.decode(""));
        String cameraId = "";
        try {
            cameraId = manager.getCameraIdList()[0];
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        // Chooses the direction from the shared torchOn flag. On M and above, torchOn changes only
        // if setTorchMode succeeds, so a failed call leaves the recorded state as it was.
        if (NewMainFragment.torchOn) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    manager.setTorchMode(cameraId, false);
                    NewMainFragment.torchOn = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (cameraOld != null) {
                // Below M, turning off means stopping the preview and releasing the static camera.
                // cameraOld is then cleared, so the next turn-on opens a fresh camera.
                cameraOld.stopPreview();
                cameraOld.release();
                cameraOld = null;
                NewMainFragment.torchOn = false;
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    manager.setTorchMode(cameraId, true);
                    NewMainFragment.torchOn = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Below M, the device's system features are scanned for a matching name, and the
                // torch is lit only if one is found. An existing cameraOld is reused rather than
                // opened again. The flash mode is applied before startPreview, and torchOn is then
                // set to true.
                FeatureInfo[] fs = context.getPackageManager().getSystemAvailableFeatures();
                for (FeatureInfo f : fs) {
                    if (StringDecoder.decode("").equals(f.name)) {
                        if (null == cameraOld) {
                            cameraOld = Camera.open();
                        }
                        Camera.Parameters parameters = cameraOld.getParameters();
                        parameters.setFlashMode(StringDecoder.decode(""));
                        cameraOld.setParameters(parameters);
                        cameraOld.startPreview();
                        NewMainFragment.torchOn = true;
                    }
                }
            }
        }
    }
}
