/*
 * Opens BatteryAnimSetAct under Robolectric with an intent carrying a MediaListResponse.MediaItem
 * under the StringDecoder key, then checks what the preview shows. All three tests use open(). The
 * battery test sends the sticky ACTION_BATTERY_CHANGED broadcast before calling it, so the level
 * is there while the activity sets up. The last test uses the opened activity only as the Context
 * of a VideoLoadingProgressbar.
 */
package com.belvino.batterysp.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.widget.TextView;

import com.belvino.batterysp.modules.main.activity.BatteryAnimSetAct;
import com.belvino.batterysp.modules.main.view.VideoLoadingProgressbar;
import com.belvino.batterysp.util.MediaListResponse;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.niuniu.speed.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The charging-animation preview opens with the item its list passes and shows the battery level.
@RunWith(RobolectricTestRunner.class)
public class ChargingAnimationTest {

    /**
     * Only url is set on the item. setup() runs create, start and resume, so the views and their
     * texts are in place when it returns.
     */
    private static BatteryAnimSetAct open() {
        MediaListResponse.MediaItem item = new MediaListResponse.MediaItem();
        item.url = "file:///sdcard/anim.mp4";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatteryAnimSetAct.class)
                .putExtra(StringDecoder.decode(""), item);
        return Robolectric.buildActivity(BatteryAnimSetAct.class, intent).setup().get();
    }

    @Test
    public void previewOpensWithTheBatteryLevelView() {
        BatteryAnimSetAct activity = open();
        // The view's presence shows the preview layout was inflated with the item from the intent.
        assertNotNull(activity.findViewById(R.id.view_battery_anim_number));
    }

    // (Tapping "set" can't be followed here: the cache key digest asks MessageDigest for a hidden algorithm name.)
    @Test
    public void previewShowsTheBatteryLevelOfTheLastBatteryBroadcast() {
        // Sticky, so a receiver registered later still gets this intent at once; level 42 of scale
        // 100 gives 42 * 100 / 100 = 42, shown as 42%.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100));
        BatteryAnimSetAct activity = open();
        assertEquals("42%", ((TextView) activity.findViewById(R.id.view_battery_anim_number)).getText().toString());
    }

    @Test
    public void theLoadingBarIsDrawnBeforeItHasAWidth() {
        // This bar was never measured or laid out, so its width and height are 0. The test passes
        // if draw returns without throwing.
        VideoLoadingProgressbar bar = new VideoLoadingProgressbar(open());
        bar.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
    }
}
