/*
 * The guide places a hint by getGuideY and its size; render adds its views into parent, and
 * onDetach lets go of them.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.view.ViewGroup;

/** One hint the permission guide shows: its place and size, how it fills its parent, and its release. */
public interface HintItem {

    int getGuideY();

    int getWidth();

    int getHeight();

    void render(Context context, ViewGroup parent);

    void onDetach();
}
