/*
 * The screen calls onCreate to set up, then onAction with each animation frame index.
 */
package com.belvino.batterysp.util;

/**
 * The virus scan's presenter as its screen drives it: set up, then one step per animation frame index.
 */
public interface BasePresenter3 {
    void onCreate();

    void onAction(int index);
}
