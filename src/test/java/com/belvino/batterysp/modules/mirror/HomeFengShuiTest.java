/*
 * Taps the third topic on HomeFengShuiActivity, builds HomeFengShuiResultActivity from the intent
 * that tap started, and checks that the result's title equals the home_feng_shui_t3 string.
 */
package com.belvino.batterysp.modules.mirror;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belvino.niuniu.speed.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// Each topic of the home feng-shui test opens the result of that topic.
@RunWith(RobolectricTestRunner.class)
public class HomeFengShuiTest {

    @Test
    public void theThirdTopicShowsTheThirdTopicsResult() {
        HomeFengShuiActivity topics = Robolectric.buildActivity(HomeFengShuiActivity.class).setup().get();
        topics.findViewById(R.id.feng_shui_t3).performClick();
        // Robolectric only records this intent; the result screen is built from it by hand below.
        Intent started = shadowOf(topics).getNextStartedActivity();

        HomeFengShuiResultActivity result = Robolectric.buildActivity(HomeFengShuiResultActivity.class, started).setup().get();
        // Runs whatever the result screen posted during setup before its title is read.
        ShadowLooper.idleMainLooper();
        assertEquals(result.getString(R.string.home_feng_shui_t3), result.titleText.getText().toString());
    }
}
