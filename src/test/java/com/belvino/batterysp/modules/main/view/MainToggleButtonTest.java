/*
 * Builds the switch view on a plain Application, without the app's own start, and taps it twice:
 * first with a listener that refuses the change, then with one that accepts it, checking the
 * stored state after each tap.
 */
package com.belvino.batterysp.modules.main.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Me tab's switch takes a tap's new state only when its listener accepts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainToggleButtonTest {

    @Test
    public void tapTakesTheNewStateOnlyWhenTheListenerAccepts() {
        MainToggleButton button = new MainToggleButton(RuntimeEnvironment.application);
        button.setOnStateChangedListener(state -> false);
        button.performClick();
        // A refused tap leaves the state at its starting value, false.
        assertFalse(button.toggleState);

        button.setOnStateChangedListener(state -> true);
        button.performClick();
        // The accepted tap moves the state from false to true.
        assertTrue(button.toggleState);
    }
}
