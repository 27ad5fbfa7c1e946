package com.common;

/**
 * Hears how a download speed test goes: start, each measured interval, and the end with the average and peak
 * rates (bytes per second; -1 when the download failed).
 */
public interface SpeedListener {
    void onStart();

    void onProgress(long current, long total, float process);

    void onFinish(long average, long peek);
}
