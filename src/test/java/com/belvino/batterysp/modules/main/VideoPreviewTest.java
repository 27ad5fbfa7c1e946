package com.belvino.batterysp.modules.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.belvino.batterysp.modules.main.wechatclean.preview.VideoPreviewAct;
import com.belvino.batterysp.util.CacheEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// The video preview opens on the list of videos the chat-cleaning list hands it, one page each.
@RunWith(RobolectricTestRunner.class)
public class VideoPreviewTest {

    @Test
    public void previewHasAPagePerVideo() {
        List<CacheEntry> videos = new ArrayList<>();
        videos.add(CacheEntry.of("/sdcard/a.mp4", 10));
        videos.add(CacheEntry.of("/sdcard/b.mp4", 20));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPreviewAct.class)
                .putExtra(VideoPreviewAct.KEY_VIDEO_LIST, (Serializable) videos);
        VideoPreviewAct activity = Robolectric.buildActivity(VideoPreviewAct.class, intent).setup().get();
        assertEquals(2, activity.pagerAdapter.getCount());
    }
}
