/*
 * Opens settings-related activities with an explicit intent through open(), and reads which
 * activity a click started through opened(). The other tests call the notification access, overlay
 * and auto-start helpers directly with the application context. The cache test writes a file into
 * the cache directory before SettingsAct opens, so the size shown at setup includes it.
 */
package com.belvino.batterysp.modules.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.belvino.batterysp.modules.main.activity.FeedBackActivity;
import com.belvino.batterysp.modules.main.activity.PersonalInfoAct;
import com.belvino.batterysp.modules.main.activity.PrivacyActivity;
import com.belvino.batterysp.modules.main.activity.SettingsAct;
import com.belvino.batterysp.modules.mirror.LookPhotoActivity;
import com.belvino.batterysp.modules.videocompress.VideoPressAboutAct;
import com.belvino.batterysp.util.NotificationAccessHelper;
import com.belvino.batterysp.util.OverlayPermissionHelper;
import com.belvino.niuniu.speed.R;
import com.seltalia.coin.wallet.TXAct;
import com.util.AutoStartHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

// Settings, personal info, feedback, the permission screens and the cash-out page open with their layouts.
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * The explicit intent gives the activity its own component, as a real start would; setup()
     * runs create, start and resume.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /**
     * getNextStartedActivity takes the oldest recorded start, so calls made after each click check
     * the clicks in order. If a click started nothing, getComponent is called on null and the test
     * fails.
     */
    private static String opened(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void settingsRowsOpenTheFeedbackAndPrivacyPages() {
        SettingsAct activity = open(SettingsAct.class);
        activity.llFeedback.performClick();
        assertEquals(FeedBackActivity.class.getName(), opened(activity));
        activity.llPrivacy.performClick();
        assertEquals(PrivacyActivity.class.getName(), opened(activity));
        // Both privacy rows lead to the same PrivacyActivity.
        activity.llUserPrivacy.performClick();
        assertEquals(PrivacyActivity.class.getName(), opened(activity));
    }

    @Test
    public void settingsShowTheCacheSizeWithItsFraction() throws IOException {
        // 3 * 512 * 1024 = 1,572,864 bytes, and 1,572,864 / 1,048,576 = 1.5, so the shown size
        // counts units of 1024 * 1024 bytes and keeps two decimals.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached");
        // Closing the stream before the screen opens puts the full length on disk before it is
        // measured.
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 512 * 1024]);
        }
        // 1.5 MiB; the unit after the number is a hidden string
        assertEquals("1.50", open(SettingsAct.class).tvToClearCache.getText().toString());
    }

    @Test
    public void personalInfoShowsNoUserNameWhenNobodyIsSignedIn() {
        PersonalInfoAct activity = open(PersonalInfoAct.class);
        // With nobody signed in, the name view is left as an empty string.
        assertEquals("", activity.userNameView.getText().toString());
    }

    @Test
    public void feedbackOpens() {
        FeedBackActivity activity = open(FeedBackActivity.class);
        assertNotNull(activity.findViewById(R.id.toolbar));
    }

    @Test
    public void videoCompressAboutOpens() {
        assertNotNull(open(VideoPressAboutAct.class));
    }

    // PermissionManageActivity and PermissionActivity can't open here: they ask getSystemService("") and
    // Color.parseColor("") with hidden strings. Their permission states are checked below.

    @Test
    public void notificationAccessIsReadFromTheEnabledListeners() {
        Context context = RuntimeEnvironment.getApplication();
        // With the secure setting unset, the helper reports no access.
        assertFalse(NotificationAccessHelper.getLazyInstance().isNotificationAccessEnabled(context));
        // enabled_notification_listeners holds flattened component names; writing this app's
        // NotificationService component makes the helper report access.
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(context, "com.belvino.batterysp.modules.main.service.NotificationService")
                        .flattenToString());
        assertTrue(NotificationAccessHelper.getLazyInstance().isNotificationAccessEnabled(context));
        // The overlay check is true here without any setup.
        assertTrue(OverlayPermissionHelper.getInstance().checkPermission(context));
    }

    @Test
    public void autoStartCountsAsOnOnceTheUserSaysSo() {
        // Auto-start reads as off at first and turns on once enableAutoStart has been called.
        assertFalse(AutoStartHelper.isAutoStartEnabled());
        AutoStartHelper.enableAutoStart();
        assertTrue(AutoStartHelper.isAutoStartEnabled());
    }

    @Test
    public void lookPhotoOpens() {
        // Opening builds the photo pager during setup.
        assertNotNull(open(LookPhotoActivity.class).viewPager);
    }

    @Test
    public void cashOutAsksToSignInFirst() {
        TXAct activity = open(TXAct.class);
        // With no one signed in, tapping withdraw puts the sign_in_to_withdraw text into the tip
        // view.
        activity.findViewById(R.id.tv_tx_withdraw).performClick();
        assertEquals(activity.getString(R.string.sign_in_to_withdraw),
                ((TextView) activity.findViewById(R.id.tv_tx_tip)).getText().toString());
    }
}
