package com.belvino.batterysp.modules.viruskillnew;

import static org.junit.Assert.assertEquals;

import com.belvino.batterysp.modules.viruskillnew.presenter.VirusScanPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The virus scan's progress (0 to 100) picks its step: 3 to 36 show the clean items, 37 to 40 play the checked
 * animation. The scan screen itself stops on a hidden colour while it sets up.
 */
@RunWith(RobolectricTestRunner.class)
public class VirusScanStepsTest {

    @Test
    public void theCheckedAnimationFollowsTheCleanItems() {
        VirusScanPresenter presenter = new VirusScanPresenter(null);
        assertEquals(2, presenter.getRangeNumber(36));
        assertEquals(3, presenter.getRangeNumber(37));
        assertEquals(3, presenter.getRangeNumber(40));
    }
}
