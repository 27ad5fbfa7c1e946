/*
 * Checks the values SessionRecord derives. Capacity counts as 100 when it is unset, the percent is
 * speed over capacity times 100, and a level at or below ten percent gives a fixed time left.
 */
package com.belvino.batterysp.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BatterySnapshotTest {

    @Test
    public void aMissingCapacityCountsAsAHundred() {
        SessionRecord record = new SessionRecord();
        record.speed = 40;
        assertEquals(100, record.getCapacity());
        // With the capacity unset, 40 over 100 gives 40 percent.
        assertEquals(40, record.getPercent());
    }

    @Test
    public void thePercentIsTheLevelOverTheScale() {
        SessionRecord record = new SessionRecord();
        record.speed = 30;
        record.capacity = 60;
        // 30 of 60 is 50 percent.
        assertEquals(50, record.getPercent());
    }

    @Test
    public void atTenPercentOrLessTheTimeLeftIsTwentySeconds() {
        SessionRecord record = new SessionRecord();
        record.speed = 8;
        record.capacity = 100;
        // 8 of 100 is 8 percent, which is at or below ten percent, so getTimeParts returns 0
        // followed by 20.
        assertEquals(Arrays.asList(0, 20), record.getTimeParts());
    }
}
