/*
 * Sets the static state ShortVideoCleanAct reads from the main screen: MainActivity.isAlive, and
 * NewMainFragment.flashHelper holding one cache entry of size 100. It then opens the activity,
 * taps save and comes back through pause and resume. mainScreenGone resets both statics after each
 * test, so later tests don't find a live main screen.
 */
package com.belvino.batterysp.modules.shortvideo;

import static org.junit.Assert.assertEquals;

import com.belvino.batterysp.modules.main.MainActivity;
import com.belvino.batterysp.modules.main.fragment.NewMainFragment;
import com.belvino.batterysp.util.CacheEntry;
import com.util.FlashHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// The short-video clean, opened from the main screen, which has scanned already.
@RunWith(RobolectricTestRunner.class)
public class ShortVideoCleanTest {

    @After
    public void mainScreenGone() {
        MainActivity.isAlive = false;
        NewMainFragment.flashHelper = null;
    }

    @Test
    public void comingBackFromTheSavedVideosListsEachCacheOnce() {
        MainActivity.isAlive = true;
        NewMainFragment.flashHelper = new FlashHelper();
        // One entry of size 100, with a total size to match; after the return the list must still
        // hold just this entry.
        NewMainFragment.flashHelper.getDouyinCacheEntries().add(CacheEntry.of("/sdcard/cache/a.mp4", 100));
        NewMainFragment.flashHelper.setDouyinCacheSize(100);
        // setup() builds the list from the helper's entries while the activity is created and
        // resumed.
        ActivityController<ShortVideoCleanAct> controller = Robolectric.buildActivity(ShortVideoCleanAct.class).setup();

        controller.get().onSaveClick();
        // pause then resume plays the return from the saved-videos screen; if the resume added the
        // entries again, the list would hold 2.
        controller.pause().resume();
        assertEquals(1, controller.get().cacheItems.size());
    }
}
