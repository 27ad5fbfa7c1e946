/*
 * Checks that NewCleanJunkActivity, started with a junk size of 4096 bytes, plays its clean
 * animation and then starts JunkTransActivity. The test polls until the animation's composition
 * has loaded and then advances the main looper by two seconds. It reads the next started intent
 * from the activity's shadow.
 */
package com.belvino.batterysp.modules.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {

    @Test
    public void theCleanAnimationEndsInTheFinishScreen() throws InterruptedException {
        // what the junk scan's "clean" starts
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCleanJunkActivity.class)
                .putExtra(ScanJunkActivity.EXTRA_JUNK_SIZE, 4096L);
        NewCleanJunkActivity activity = Robolectric.buildActivity(NewCleanJunkActivity.class, intent).setup().get();

        // the animation loads off the main thread, then plays for a second
        for (int i = 0; i < 500 && activity.lottieAnimationView.getComposition() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Two seconds of looper time covers the one-second play with room to spare, so the
        // end-of-animation work has run by the time the started intent is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // getNextStartedActivity returns null when nothing was started, and the assertion message
        // below reports that case.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started", next);
        assertEquals(JunkTransActivity.class.getName(), next.getComponent().getClassName());
    }
}
