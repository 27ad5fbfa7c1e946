/*
 * Callback extending BaseCallback2 that receives a MediaListResponse and a separate completion
 * call.
 */
package com.belvino.batterysp.util;

public interface ResultListener extends BaseCallback2 {

    void onResult(MediaListResponse result);

    void onComplete();
}
