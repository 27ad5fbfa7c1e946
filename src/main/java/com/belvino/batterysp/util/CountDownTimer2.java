/*
 * Counts down on the main looper, calling onTick once per interval and onFinish when the time runs
 * out. start or startFor records an absolute deadline on the elapsed-realtime clock and posts one
 * message. The handler then reposts itself until the deadline passes or a flag stops it. The start
 * methods and the handler all lock on the timer instance, so handler callbacks run under that lock
 * on the main thread.
 */
package com.belvino.batterysp.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * 倒计时器
 */
public abstract class CountDownTimer2 {
    public final long mMillisInFuture;
    public final long mCountdownInterval;

    /**
     * Deadline in elapsedRealtime milliseconds, written by startFor and read by each handler
     * message.
     */
    public long mStopTimeInFuture;

    public boolean mCancelled = false; // 是否取消
    public boolean mFinished = false; // 是否完成

    /**
     * @param millisInFuture 生命周期 总时长
     * @param countdownInterval 每隔多久更新一次
     */
    public CountDownTimer2(long millisInFuture, long countdownInterval) {
        // For intervals above 1000 ms the total is padded by 15 ms, e.g. 10000 with interval 2000
        // becomes 10015; intervals of 1000 or less leave it unchanged.
        if (countdownInterval > 1000) {
            millisInFuture += 15;
        }
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countdownInterval;
    }

    /**
     * 开始倒计时
     */
    public final synchronized void start() {
        startFor(mMillisInFuture);
    }

    /**
     * @param millisInFuture 设置新的倒计时时长
     */
    public final synchronized CountDownTimer2 startFor(long millisInFuture) {
        // Clears an earlier cancel so the handler's guard lets the new run's messages through.
        mCancelled = false;
        // A zero or negative duration finishes at once on the calling thread and posts no message.
        if (millisInFuture <= 0) {
            onFinish(); // 倒计时已结束
            return this;
        }
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so the
        // deadline survives time adjustments.
        mStopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;

        // 发出预定消息
        mHandler.sendMessage(mHandler.obtainMessage(1));
        return this;
    }

    /**
     * 处理倒计时消息，每个间隔回调一次 onTick
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountDownTimer2.this) {
                // A message still queued after cancel or finish is dropped here, and since none is
                // reposted the chain ends.
                if (mCancelled || mFinished) {
                    return;
                }
                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish(); // 已经完成
                } else {
                    // Sampled before onTick so the time spent in the callback is taken off the
                    // next delay.
                    long lastTime = SystemClock.elapsedRealtime();
                    onTick(millisLeft); // 剩余时间

                    // 扣除 onTick 耗费的时间
                    long delay = lastTime + mCountdownInterval - SystemClock.elapsedRealtime();

                    // onTick 耗时超过间隔时，跳过若干间隔
                    while (delay < 0) {
                        // Example: interval 1000 and an onTick taking 2300 ms give delay -1300,
                        // then -300, then 700, so missed ticks are skipped and the next one stays
                        // on the interval grid.
                        delay += mCountdownInterval;
                    }

                    // Posts the next message; the chain continues until a flag is set or the
                    // deadline passes.
                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    };
    /**
     * Called by the handler on the main thread under the instance lock, or directly by startFor
     * when the duration is not positive.
     */
    public abstract void onFinish(); // 结束时

    /**
     * Gets the milliseconds still left, always above zero because the handler calls it only in
     * that case; runs on the main thread under the instance lock.
     */
    public abstract void onTick(long millisUntilFinished);
}
