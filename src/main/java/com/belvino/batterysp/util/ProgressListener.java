/*
 * Callback set for a progress-reporting task: percentage, range, result, failure, finish, cancel
 * and reset events, plus list position and items.
 */
package com.belvino.batterysp.util;

import java.util.List;

public interface ProgressListener extends Listenable {
    void onProgress(int percentage);
    void onRange(int min, int max);
    void onResult(ProgressResult result);
    void onFailure(ProgressFailure error);
    void onFinish();
    void reset();
    void onCancel();
    void setPosition(int first, int last);

    void setItems(List<ViewTypeItem> items);
}
