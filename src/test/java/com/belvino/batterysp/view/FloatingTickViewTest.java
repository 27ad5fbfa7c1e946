package com.belvino.batterysp.view;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The floating ball's tick, made in code without a tick picture, draws the default one. */
@RunWith(RobolectricTestRunner.class)
public class FloatingTickViewTest {

    @Test
    public void aTickMadeInCodeTakesTheDefaultPicture() {
        assertNotNull(new FloatingTickView(RuntimeEnvironment.getApplication()).tickBitmap);
    }
}
