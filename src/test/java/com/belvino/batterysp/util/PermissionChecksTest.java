/*
 * Checks each permission helper's yes or no against permission states that Robolectric sets for
 * the test application. Runtime grants come from the application shadow, the overlay answer from
 * ShadowSettings, and write-settings from the app-ops shadow. Because Robolectric sets up a fresh
 * application for each test, a grant made in one test is not seen by the others, and a test with
 * no grant sees every permission missing.
 */
package com.belvino.batterysp.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowSettings;

/**
 * The permission checks' branches.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionChecksTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aRuntimePermissionCountsOnceGranted() {
        PermissionChecker5 checker = new PermissionChecker5();
        assertFalse(checker.checkPermission(app, Manifest.permission.CAMERA));

        // Only the grant changes between the two calls, so the flip from false to true comes from
        // the granted state alone.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        assertTrue(checker.checkPermission(app, Manifest.permission.CAMERA));
    }

    @Test
    public void theOverlayCheckFollowsTheSystemSetting() {
        ShadowSettings.setCanDrawOverlays(false);
        assertFalse(PermissionUtils.checkOverlayPermission(app));

        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(PermissionUtils.checkOverlayPermission(app));
    }

    @Test
    public void aPermissionRequestIsSettledAtOnceWhenAllAreGranted() {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // A one-element array lets the lambda record the call, since a lambda can only capture an
        // effectively final local.
        final boolean[] granted = {false};

        assertTrue(PermissionHelper.getInstance().checkPermissions(app, new String[]{Manifest.permission.CAMERA}));
        PermissionHelper.getInstance().requestMissingPermissions(app, new String[]{Manifest.permission.CAMERA},
                () -> granted[0] = true, false);

        // The callback has already run when requestMissingPermissions returns, so with every
        // permission granted it is called synchronously.
        assertTrue(granted[0]);
    }

    @Test
    public void aPermissionRequestWaitsWhileOneIsMissing() {
        final boolean[] granted = {false};

        assertFalse(PermissionHelper.getInstance().checkPermissions(app, new String[]{Manifest.permission.CAMERA}));
        PermissionHelper.getInstance().requestMissingPermissions(app, new String[]{Manifest.permission.CAMERA},
                () -> granted[0] = true, true);

        // CAMERA was never granted here, so the callback has not run by the time the request
        // returns.
        assertFalse(granted[0]);
    }

    @Test
    public void theCleanersNeedBothStoragePermissions() {
        // No storage permission is granted in this fresh application, so the check reports false.
        assertFalse(PermissionChecker.hasRequiredPermissions());
    }

    @Test
    public void theWriteSettingsNeedFollowsTheSystemSetting() {
        PermissionChecker4 checker = new PermissionChecker4(new String[0], false, false, true);
        ShadowAppOpsManager appOps = Shadows.shadowOf(app.getSystemService(AppOpsManager.class));
        // The mode is set for this process's uid and package, which are the ones the checker is
        // asked about through app.
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertFalse(checker.check(app));

        // Only the app-op mode changes between the two checks, so MODE_ERRORED gives false and
        // MODE_ALLOWED gives true.
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertTrue(checker.check(app));
    }

    @Test
    public void aRomPropertyThatPrintsNothingReadsAsNone() {
        // the command's prefix is a hidden string: the key is run as the command, and true prints nothing
        assertNull(DeviceRomUtils.execShell("true"));
    }
}
