/*
 * Callback receiving string arrays for load, failure and update events, extending BaseCallback.
 */
package com.belvino.batterysp.util;

public interface StringArrayListener extends BaseCallback {

    void onLoaded(String[] arrayToLoad);

    void onFailed(String[] arrayFailed);

    void onUpdated(String[] arrayUpdated);

}
