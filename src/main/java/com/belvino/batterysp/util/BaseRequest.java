/*
 * Keeps one Options instance shared by the whole class, and volatile finished and tag fields so
 * that other threads see each write to them.
 */
package com.belvino.batterysp.util;

import android.os.Bundle;

public class BaseRequest {
    public static Options defaultOptions;
    public volatile boolean finished;
    public volatile String tag;

    public Bundle toBundle(long token, long extra) {
        throw null;
    }

    public void setListener(BaseRecord listener) {
        throw null;
    }

    public static class Options extends CounterItem {

        Options() {
        }
    }
}
