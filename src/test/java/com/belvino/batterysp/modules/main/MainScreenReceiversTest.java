/*
 * Checks that two views used by the main screen drop their receivers once they are detached, or
 * once their host is destroyed. The dial test compares the dial's batteryReceiver with each
 * receiver the shadow application still has registered. The tips test relies on
 * LocalBroadcastManager.sendBroadcast returning false when no receiver matches the intent's
 * action.
 */
package com.belvino.batterysp.modules.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;

import com.belvino.batterysp.util.StringResolver;
import com.belvino.batterysp.view.BatteryInstruDisc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import ddd.androidx.support.ui.widget.WallPaperTipsPage;

// The main screen's views stop listening for broadcasts once they are taken off the screen.
@RunWith(RobolectricTestRunner.class)
public class MainScreenReceiversTest {

    @Test
    public void theHomeTabsBatteryDialStopsListeningWhenItsPageGoes() {
        // A bare set-up Activity hosts the dial; the dial is attached by setContentView and then
        // taken off again.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BatteryInstruDisc dial = new BatteryInstruDisc(activity);
        activity.setContentView(dial);

        ((ViewGroup) dial.getParent()).removeView(dial);
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // assertNotSame compares references, so any registered wrapper holding this very
            // receiver object fails the test.
            assertNotSame(dial.batteryReceiver, wrapper.broadcastReceiver);
        }
    }

    @Test
    public void theWallpaperTipsStopListeningWhenTheirScreenCloses() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // The page gets the activity; taking that activity through pause, stop and destroy must
        // end the page's local registration.
        WallPaperTipsPage.show(controller.get());

        controller.pause().stop().destroy();
        // sendBroadcast returns false when no registered receiver matches the action, so false
        // means nothing listens for it anymore.
        assertFalse(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent(StringResolver.decode(""))));
    }
}
