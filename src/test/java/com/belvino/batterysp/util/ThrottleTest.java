/*
 * Checks time-based guards and buffers that keep their state in static fields, so each test sets
 * that state before it checks. The click and tap throttles compare the current time with the last
 * accepted one. The daily checker stores today's date. The record buffer caps how many records it
 * holds, and the dispatcher test wires a TaskDispatcher by hand before running two of its tasks.
 */
package com.belvino.batterysp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ThrottleTest {

    @Test
    public void aSecondClickWithinOneAndAHalfSecondsIsRefused() {
        // A last time of 0 is far in the past, so the first click always passes and sets the time
        // that the second click is measured against.
        ClickThrottle.lastClickTime = 0;
        assertTrue(ClickThrottle.isClickAllowed());
        assertFalse(ClickThrottle.isClickAllowed());
    }

    @Test
    public void aClickOneAndAHalfSecondsAfterTheLastIsAllowed() {
        // Some time passes between this line and the check, so the gap seen is at least 1500 ms
        // and the click is allowed.
        ClickThrottle.lastClickTime = System.currentTimeMillis() - 1500;
        assertTrue(ClickThrottle.isClickAllowed());
    }

    @Test
    public void aSecondTapWithinHalfASecondIsRefused() {
        ClickThrottle.lastTapTime = 0;
        assertTrue(ClickThrottle.isTapAllowed());
        assertFalse(ClickThrottle.isTapAllowed());
        // Taps use a shorter window: 500 ms back is already enough, against 1500 ms for clicks.
        ClickThrottle.lastTapTime = System.currentTimeMillis() - 500;
        assertTrue(ClickThrottle.isTapAllowed());
    }

    @Test
    public void theFirstDailyCheckStoresToday() {
        Context context = RuntimeEnvironment.getApplication();
        DailyUsageChecker.recordToday(context);

        Calendar calendar = Calendar.getInstance();
        // the separators and the key are hidden strings: built the way the checker builds them
        String today = calendar.get(Calendar.YEAR) + StringDecoder.decode("") + (calendar.get(Calendar.MONTH) + 1)
                + StringDecoder.decode("") + calendar.get(Calendar.DATE) + StringDecoder.decode("");
        assertEquals(today, PrefsStore.get(context, StringDecoder.decode(""), ""));
    }

    @Test
    public void theRecordBufferKeepsOnlyTheNewestRecords() {
        ArrayList<BaseRecord> drained = new ArrayList<>();
        // The buffer is static, so it is drained first to drop anything left over from earlier
        // tests.
        RecordBuffer.drainRecords(drained);
        for (int i = 0; i < 305; i++) {
            JsonRecord record = new JsonRecord();
            record.count = i;
            RecordBuffer.addRecord(record);
        }
        drained.clear();
        // 305 records with counts 0 to 304 go in, and 301 come out, starting at count 4: the four
        // oldest were dropped and the newest 301 kept.
        assertEquals(301, RecordBuffer.drainRecords(drained));
        assertEquals(4, ((JsonRecord) drained.get(0)).count);
        // A second drain finds nothing, so draining also empties the buffer.
        assertEquals(0, RecordBuffer.drainRecords(new ArrayList<BaseRecord>()));
    }

    @Test
    public void theReportEnginesTasksEndTheirRunWithAResult() {
        TaskDispatcher dispatcher = new TaskDispatcher();
        dispatcher.prefs = new SettingsHolder();
        dispatcher.prefs.prefs = RuntimeEnvironment.getApplication().getSharedPreferences("report", Context.MODE_PRIVATE);
        dispatcher.reporter = new Reporter(dispatcher);
        // A handler on the main looper runs posted work on Robolectric's main thread, so it can
        // run inside the test.
        dispatcher.workerHandler = new Handler(Looper.getMainLooper());
        dispatcher.rewardService = new RewardService();

        assertTrue(new SyncTask(dispatcher).doWork());
        // not signed in to the reward server: the hourly reward is refused
        assertFalse(new HourlyRewardTask(dispatcher).doWork());
    }
}
