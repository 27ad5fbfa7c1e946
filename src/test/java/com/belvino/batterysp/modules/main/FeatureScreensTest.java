package com.belvino.batterysp.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.belvino.batterysp.modules.main.activity.FunctionActivity;
import com.belvino.batterysp.modules.main.netspeedtest.NetSpeedTestActivity;
import com.belvino.batterysp.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.belvino.batterysp.modules.mirror.LookPhotoActivity;
import com.belvino.batterysp.modules.storage.ScanJunkActivity;
import com.belvino.niuniu.speed.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The feature screens open from their tiles on the feature grid (FunctionActivity, which the home tab's
 * "more functions" tile opens): a tap on the tile, the screen it starts, set up with its layout.
 * The grid is only started, not resumed: its resume counts the missing permissions, which asks
 * getSystemService with a hidden name. The screens of the grid's other tiles (boost, cooling, battery saver,
 * deep clean, virus scan, almanac, fortune tests) stop on hidden strings while they set up (README, "Hidden
 * strings at run time").
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureScreensTest {
    private Activity grid;

    @Before
    public void openTheGrid() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainActivity.permissions);
        grid = Robolectric.buildActivity(FunctionActivity.class).create().start().get();
        ShadowLooper.idleMainLooper();
    }

    // a finger down and up on the tile, then the tile's press animation ends
    private Intent tap(int tileId) {
        View tile = grid.findViewById(tileId);
        long now = SystemClock.uptimeMillis();
        tile.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return shadowOf(grid).getNextStartedActivity();
    }

    private <T extends Activity> T opens(Intent started, Class<T> screen) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, started).setup().get();
        assertNotNull(activity.findViewById(android.R.id.content));
        return activity;
    }

    @Test
    public void junkCleanTileOpensTheJunkScan() {
        ScanJunkActivity scan = opens(tap(R.id.function_rubbish), ScanJunkActivity.class);
        assertNotNull(scan.findViewById(R.id.pb_scan));
    }

    @Test
    public void weChatTileOpensTheWeChatClean() {
        opens(tap(R.id.function_wechat), WeChatCleanActivity.class);
    }

    @Test
    public void magnifierTileOpensThePhotoMagnifier() {
        opens(tap(R.id.function_zoom), LookPhotoActivity.class);
    }

    @Test
    public void netSpeedTileOpensTheSpeedTest() {
        grid.findViewById(R.id.tv_net_speed).performClick();
        opens(shadowOf(grid).getNextStartedActivity(), NetSpeedTestActivity.class);
    }

    // a rotation: the screen's state is saved, and a new screen is made from it
    private static int pagesAfterRotation(ActivityController<? extends AppCompatActivity> shown, Intent intent) {
        Bundle state = new Bundle();
        shown.saveInstanceState(state);
        AppCompatActivity again = Robolectric.buildActivity(shown.get().getClass(), intent).create(state).start().get();
        return again.getSupportFragmentManager().getFragments().size();
    }

    @Test
    public void theGridAndTheSpeedTestHoldOnePageAfterARotation() {
        grid.findViewById(R.id.tv_net_speed).performClick();
        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(1, pagesAfterRotation(Robolectric.buildActivity(NetSpeedTestActivity.class, started).setup(), started));

        assertEquals(1, pagesAfterRotation(Robolectric.buildActivity(FunctionActivity.class).create().start(), null));
    }
}
