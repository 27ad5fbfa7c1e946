/*
 * Checks the manifest's application class under Robolectric: its start must place the one
 * application object in every static context holder, and must read a battery snapshot from the
 * sticky battery broadcast.
 */
package com.belvino.batterysp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.belvino.batterysp.util.AppContext2;
import com.belvino.batterysp.util.AppContextHolder;
import com.belvino.batterysp.util.AppHolder;
import com.belvino.batterysp.util.SessionRecord;
import com.belvino.batterysp.util.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAppStartTest {

    @Test
    public void theManifestAppStartsAndSetsTheAppContexts() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApp);
        // assertSame proves that each holder keeps this very application object, not merely an
        // equal one.
        assertSame(app, MyApp.appContext);
        assertSame(app, AppContext2.getContext());
        assertSame(app, AppContextHolder.getAppContext());
        assertSame(app, AppHolder.appContext);
        assertTrue(AppContext2.launchTime > 0);
    }

    @Test
    public void theBatterySnapshotComesFromTheStickyBatteryIntent() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        // the extra names are hidden strings; the snapshot reads them the same way
        battery.putExtra(StringDecoder.decode(""), 57);
        // A sticky broadcast stays stored, so a later request for the battery intent gets this one
        // even though no receiver ran when it was sent.
        app.sendStickyBroadcast(battery);

        app.onCreate(); // the start again, now that a battery broadcast is sticky

        SessionRecord snapshot = MyApp.getConfig();
        assertTrue(snapshot.timestamp > 0);
        // The snapshot hands back the 57 from the extra unchanged, and its timestamp is set when
        // it is taken.
        assertEquals(57, snapshot.getSpeed());
    }
}
