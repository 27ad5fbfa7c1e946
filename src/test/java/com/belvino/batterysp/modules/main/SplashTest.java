/*
 * Walks SplashActivity through a refused permission. With the consent preference set, setup()
 * starts the permission request. A refusal then sends the user to the app's details settings. The
 * main screen opens only after the settings result comes back with the permissions granted. Each
 * seven-second idle moves the main looper's clock past any delayed start the splash posts.
 */
package com.belvino.batterysp.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.belvino.batterysp.util.PrefsUtils;
import com.belvino.batterysp.util.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

// The splash, privacy consent agreed, asks for the permissions before the main screen opens.
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void aPermissionRefusedForGoodSendsToTheSettingsAndTheStartWaitsForThem() {
        PrefsUtils.putBoolean(StringDecoder.decode(""), true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(splash).getNextStartedActivity(); // the request for the permissions

        // the app's permission names are hidden strings; the system answers with a name it refused for good
        splash.onRequestPermissionsResult(0x255A, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1});
        // The refusal leads straight to the app's details page in the system settings.
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Seven seconds of looper time pass without another start: the splash waits while the user
        // is in settings.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Granting every permission MainActivity lists before the result arrives lets the splash's
        // next check pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainActivity.permissions);
        // Hands the settings intent back as its result, which resumes the start the splash was
        // holding.
        shadowOf(splash).receiveResult(settings, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
