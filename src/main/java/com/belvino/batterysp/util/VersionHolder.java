/*
 * Keeps one static Holder of MovieSettings, created on first use by initHolder, which also chains
 * a load of its contents with a follow-up step. After the load step, that step logs the version,
 * posts a Marker on the default EventBus and records a daily event carrying the version.
 */
package com.belvino.batterysp.util;

import org.greenrobot.eventbus.EventBus;

public class VersionHolder {

    public static Holder<MovieSettings> holder;
    public static final String EMPTY = "";

    public static String getEmpty() {
        return EMPTY;
    }

    public static MovieSettings getInfo() {
        initHolder();
        MovieSettings info = holder.get();
        // A null from the holder becomes a fresh MovieSettings, so callers never receive null.
        return info == null ? new MovieSettings() : info;
    }

    public static Holder getHolder() {
        return holder;
    }

    public static void initHolder() {
        // Only the first call creates the holder and starts the load; later calls do nothing.
        if (holder == null) {
            holder = new Holder<>(new MovieSettings(), EMPTY);
            AsyncTasks.asCompletable(new Runnable() {
                @Override
                public void run() {
                    VersionHolder.getHolder().load();
                }

            }).andThen(new ThrowingRunnable() {

                @Override
                public void run() throws Exception {
                    Logs.debug(new Object[]{VersionHolder.getEmpty(), StringDecoder.decode("")});
                    Logs.debug(new Object[]{VersionHolder.getEmpty(), StringDecoder.decode("")
                            + ((MovieSettings) VersionHolder.getHolder().get()).getVersion()});
                    Marker marker = new Marker(0);
                    EventBus.getDefault().post(marker);

                    EventTracker.recordDaily(AppContext2.get(), StringDecoder.decode(""),
                            String.valueOf(((MovieSettings) VersionHolder.getHolder().get()).getVersion()));
                }

            });
        }
    }

    public static class Marker {
        /**
         * The int argument is ignored; subscribers react to the event's arrival alone.
         */
        public Marker(int i) {
        }
    }
}
