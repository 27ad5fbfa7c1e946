/*
 * Opens VideoPreviewAct with no extras and checks that it finishes itself while it sets up.
 */
package com.belvino.batterysp.modules.main.wechatclean;

import static org.junit.Assert.assertTrue;

import com.belvino.batterysp.modules.main.wechatclean.preview.VideoPreviewAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewTest {

    @Test
    public void aVideoPreviewOpenedWithoutItsVideosCloses() {
        // Without an intent, buildActivity gives a bare intent with no video list; isFinishing is
        // true once finish() has been called during create, start or resume.
        assertTrue(Robolectric.buildActivity(VideoPreviewAct.class).setup().get().isFinishing());
    }
}
