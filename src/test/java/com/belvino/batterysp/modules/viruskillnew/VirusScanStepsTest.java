/*
 * Checks the virus scan's steps without opening the scan screen. VirusScanPresenter.getRangeNumber
 * maps a progress value to a step index. VirusCleanFragment calls its ScanListener's
 * onCleanFinished after its animation, but only while it is attached. The fragment test counts
 * those calls in a one-element array that the anonymous listener increments.
 */
package com.belvino.batterysp.modules.viruskillnew;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.belvino.batterysp.modules.viruskillnew.fragment.VirusCleanFragment;

import com.belvino.batterysp.modules.viruskillnew.presenter.VirusScanPresenter;
import com.belvino.batterysp.util.ScanItem;
import com.belvino.batterysp.util.ScanListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The virus scan's progress (0 to 100) picks its step: 3 to 36 show the clean items, 37 to 40 play the checked
 * animation. The scan screen itself stops on a hidden colour while it sets up.
 */
@RunWith(RobolectricTestRunner.class)
public class VirusScanStepsTest {

    @Test
    public void theCheckedAnimationFollowsTheCleanItems() {
        // Built with a null view; getRangeNumber gives its answer from the number alone.
        VirusScanPresenter presenter = new VirusScanPresenter(null);
        // 36 is the last value of step 2 and 37 the first of step 3, and 40 still falls in step 3.
        assertEquals(2, presenter.getRangeNumber(36));
        assertEquals(3, presenter.getRangeNumber(37));
        assertEquals(3, presenter.getRangeNumber(40));
    }

    @Test
    public void theCleanAnimationTellsItsEndOnlyWhileItIsShown() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // An array, so the anonymous listener can change the count through a final local.
        final int[] finished = {0};
        ScanListener listener = new ScanListener() {
            @Override
            public void onScanComplete(ArrayList<ScanItem> privacyItems, ArrayList<ScanItem> networkItems) {
            }

            @Override
            public void onCleaning(ArrayList<ScanItem> privacyItems, ArrayList<ScanItem> networkItems) {
            }

            @Override
            public void onCleanFinished() {
                finished[0]++;
            }
        };
        VirusCleanFragment shown = new VirusCleanFragment();
        shown.setCleanListener(listener);
        // commitNow attaches the fragment at once; six seconds of looper time let its animation
        // finish, which counts one call.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shown).commitNow();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(1, finished[0]);

        VirusCleanFragment left = new VirusCleanFragment();
        left.setCleanListener(listener);
        // replace takes the first fragment off and puts left in its place, then remove detaches
        // left as well. The six seconds after that bring no second call.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, left).commitNow();
        host.getSupportFragmentManager().beginTransaction().remove(left).commitNow();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(1, finished[0]);
    }
}
