/*
 * Callback that receives a TimelineItem on each progress update and a call when the task finishes.
 */
package com.belvino.batterysp.util;

public interface TaskCallback2 {
    /**
     * 进度更新
     */
    public void onProgress(TimelineItem item);
    /**
     * 任务完成
     */
    public void onFinish();
}
