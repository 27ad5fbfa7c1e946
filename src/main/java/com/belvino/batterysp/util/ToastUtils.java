/*
 * show and showToast both pass the text straight to ErrorReporter2.show; they differ only in name.
 */
package com.belvino.batterysp.util;

/**
 * A short message shown to the user as a toast.
 */
public final class ToastUtils {

    public static void show(String text) {
        ErrorReporter2.show(text);
    }

    public static void showToast(String text) {
        ErrorReporter2.show(text);
    }
}
