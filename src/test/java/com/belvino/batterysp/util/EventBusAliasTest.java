package com.belvino.batterysp.util;

import static org.junit.Assert.assertEquals;

import com.common.EventDispatcher;
import com.util.EventBusHelper;
import com.util.MessageBus;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBusAliasTest {

    public static class Listener {
        final List<String> got = new ArrayList<>();

        @Subscribe
        public void onEvent(String event) {
            got.add(event);
        }
    }

    @Test
    public void aSubscriberRegisteredUnderOneNameGetsWhatIsPostedUnderTheOthers() {
        Listener listener = new Listener();
        EventBusHelper.getInstance().register(listener);
        try {
            MessageBus.getDefault().post("a");
            EventDispatcher.getInstance().post("b");
            EventBus.getDefault().post("c");
        } finally {
            EventBusHelper.getInstance().unregister(listener);
        }
        assertEquals(3, listener.got.size());
    }
}
