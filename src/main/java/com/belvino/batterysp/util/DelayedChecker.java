/*
 * Schedules a check that runs 500 ms later on the main thread and then logs a warning whose tag
 * depends on which check succeeded. The OverlayDialog check is tried first. If it reports false, a
 * ShellChecker runs when DeviceUtil.needsOreoWorkaround is true, and a ToastHelper runs otherwise.
 * This gives five possible outcomes, each with its own decoded tag. Config carries the names and
 * the mode that every checker receives.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import java.io.Serializable;

public class DelayedChecker {

    public static void checkLater(final Context context, @NonNull final Config config) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                String tag;
                String message;
                boolean show = new OverlayDialog(context, config).check();
                if (!show) {
                    if (DeviceUtil.needsOreoWorkaround()) {
                        boolean result = new ShellChecker(context, config).check();

                        if (result) {
                            tag = StringDecoder.decode("");
                            message = "";
                        } else {
                            tag = StringDecoder.decode("");
                            message = "";
                        }

                    } else {
                        boolean toast = new ToastHelper(context, config).check();

                        if (toast) {
                            tag = StringDecoder.decode("");
                            message = "";
                        } else {
                            tag = StringDecoder.decode("");
                            message = "";
                        }
                    }
                } else {
                    tag = StringDecoder.decode("");
                    message = "";
                }
                // Every branch above assigns both tag and message, which Java requires before they
                // are used here.
                Log.w(tag, StringDecoder.decode(message));
            }
        }, 500L);
    }

    public static class Config implements Serializable {
        public String[] names;
        /**
         * Stays 0 when the config is built with create or ofNames.
         */
        public int mode;

        public static Config create() {
            return new Config();
        }

        public static Config ofNames(String[] names) {
            Config config = create();
            // Stores the caller's array reference, so later changes to that array show through
            // this config.
            config.names = names;
            return config;
        }

        public static Config ofNamesAndMode(String[] names, int mode) {
            Config config = create();
            config.names = names;
            config.mode = mode;
            return config;
        }
    }
}
