package com.common;

/**
 * Hears which button of the bottom dialog was pressed: 0 the cancel bar, 1 the close cross, 2 the back arrow.
 */
public interface ButtonListener {
    void onButtonClick(int which);
}
