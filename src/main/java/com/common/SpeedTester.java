/*
 * Runs a network check on a worker thread and reports it through callbacks posted to the main
 * looper. The client calls build() on the Builder, then start(), which runs measure() on a new
 * thread. measure() first reports the delay as a string, then reads the body and reports a rate at
 * each interval, and at the end reports the average and the peak. stop() sets a flag that the read
 * loop checks between reads; once it is set, onFinish is not posted.
 */
package com.common;

import android.os.Handler;
import android.os.Looper;

import com.belvino.batterysp.util.StringCallback;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Measures the connection against one URL: first the delay (milliseconds until the server answers), then the
 * download rate while reading the URL for at most the timeout, reported once per interval. Callbacks come on
 * the main thread.
 */
public class SpeedTester {
    public String url;
    public int timeoutSeconds;
    public long interval;
    public StringCallback delayCallback;
    public SpeedListener speedListener;
    /**
     * Written by stop() on the caller's thread and read by the worker thread, hence volatile.
     */
    public volatile boolean stopped;
    public Thread thread;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static class Builder {
        public String url;
        /**
         * These defaults apply when the setters are not called: 30 seconds for the connect
         * timeout, the read timeout and the download window, and one progress report per 1000 ms.
         */
        public int timeoutSeconds = 30;
        public long interval = 1000L;
        public StringCallback delayCallback;
        public SpeedListener speedListener;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setTimeout(int seconds) {
            this.timeoutSeconds = seconds;
            return this;
        }

        public Builder setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        public Builder setDelayCallback(StringCallback callback) {
            this.delayCallback = callback;
            return this;
        }

        public Builder setSpeedListener(SpeedListener listener) {
            this.speedListener = listener;
            return this;
        }

        public SpeedTester build() {
            SpeedTester tester = new SpeedTester();
            tester.url = url;
            tester.timeoutSeconds = timeoutSeconds;
            tester.interval = interval;
            tester.delayCallback = delayCallback;
            tester.speedListener = speedListener;
            return tester;
        }
    }

    /**
     * Each call starts a new worker thread running measure(). The field keeps only the latest
     * thread, and that is the one stop() interrupts.
     */
    public void start() {
        stopped = false;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                measure();
            }
        });
        thread.start();
    }

    public void stop() {
        stopped = true;
        if (thread != null) {
            thread.interrupt();
        }
    }

    public final void measure() {
        post(new Runnable() {
            @Override
            public void run() {
                if (speedListener != null) {
                    speedListener.onStart();
                }
            }
        });
        HttpURLConnection connection = null;
        long total = 0;
        long peak = -1;
        long average = -1;
        try {
            // The delay covers both opening the connection and waiting for the response stream.
            // For example, 180 ms is passed on as the string "180".
            long begin = System.currentTimeMillis();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeoutSeconds * 1000);
            connection.setReadTimeout(timeoutSeconds * 1000);
            InputStream in = connection.getInputStream();
            final String delay = String.valueOf(System.currentTimeMillis() - begin);
            post(new Runnable() {
                @Override
                public void run() {
                    if (delayCallback != null) {
                        delayCallback.onValue(delay);
                    }
                }
            });
            long start = System.currentTimeMillis();
            // The long factor keeps the window from overflowing int. The download ends at this
            // deadline, at the end of the stream, or on stop().
            long end = start + timeoutSeconds * 1000L;
            long intervalStart = start;
            long intervalBytes = 0;
            // This is -1 when the server sends no length; progress then reports 0 as the fraction.
            final long length = connection.getContentLength();
            byte[] buffer = new byte[8192];
            int read;
            while (!stopped && System.currentTimeMillis() < end && (read = in.read(buffer)) != -1) {
                total += read;
                intervalBytes += read;
                long now = System.currentTimeMillis();
                if (now - intervalStart >= interval) {
                    // Bytes per second over the interval that just ended: 500000 bytes in 1250 ms
                    // gives 400000. onProgress receives this rate first, then the bytes read so
                    // far.
                    final long rate = intervalBytes * 1000 / (now - intervalStart);
                    peak = Math.max(peak, rate);
                    final long soFar = total;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (speedListener != null) {
                                speedListener.onProgress(rate, soFar, length > 0 ? (float) soFar / length : 0f);
                            }
                        }
                    });
                    intervalStart = now;
                    intervalBytes = 0;
                }
            }
            in.close();
            // Kept at 1 ms or more so a very fast read cannot divide by zero. Raising peak to the
            // average means a download shorter than one interval, which sent no progress, still
            // reports a peak equal to its average.
            long elapsed = Math.max(1, System.currentTimeMillis() - start);
            average = total * 1000 / elapsed;
            peak = Math.max(peak, average);
        } catch (Exception e) {
            // Only a failure before the first byte arrives reports an empty delay. On any failure,
            // average stays -1, and peak keeps the best interval rate so far, or -1.
            if (total == 0) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (delayCallback != null) {
                            delayCallback.onValue("");
                        }
                    }
                });
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // After stop(), onFinish is not posted, but reports that were already posted still reach
        // the main thread.
        if (stopped) {
            return;
        }
        final long finalAverage = average;
        final long finalPeak = peak;
        post(new Runnable() {
            @Override
            public void run() {
                if (speedListener != null) {
                    speedListener.onFinish(finalAverage, finalPeak);
                }
            }
        });
    }

    /**
     * Every callback goes through this handler on the main looper, so the callbacks run on the
     * main thread in the order they were posted.
     */
    public final void post(Runnable runnable) {
        handler.post(runnable);
    }
}
