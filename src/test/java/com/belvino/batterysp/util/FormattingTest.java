/*
 * Pins down small formatting and math helpers. DataSizeFormatter switches units at 16 MiB and
 * keeps at most two decimals. NumberFormatter places a number between a prefix and a suffix.
 * BezierCalculator gives the straight and the quadratic case. CounterAnimator takes its first
 * step, and ShapeDataParser gets a shape with only unknown fields. The size tests set the default
 * locale to US first, because the number text depends on it.
 */
package com.belvino.batterysp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.util.JsonReader;

import com.belvino.batterysp.modules.main.wechatclean.textcounter.CounterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FormattingTest {

    @Test
    public void dataSizeBelowSixteenMegabytesIsCountedInTheSmallUnit() {
        // Sets the JVM-wide default, which later tests in the same run also see.
        Locale.setDefault(Locale.US);
        // 1 MiB = 8192 kbit -> 8192 / 128
        assertEquals("64", DataSizeFormatter.formatSize(1024 * 1024)[0]);
    }

    @Test
    public void dataSizeFromSixteenMegabytesIsCountedInTheLargeUnit() {
        Locale.setDefault(Locale.US);
        // 32 MiB = 262144 kbit -> 262144 / (128 * 1024): the large unit is 1024 small ones
        assertEquals("2", DataSizeFormatter.formatSize(32L * 1024 * 1024)[0]);
    }

    @Test
    public void dataSizeKeepsAtMostTwoDecimals() {
        Locale.setDefault(Locale.US);
        // 1000 bytes = 7.8125 kbit -> 0.0610... (the number pattern is a hidden string)
        assertEquals(0.06, Double.parseDouble(DataSizeFormatter.formatSize(1000)[0]), 1e-9);
    }

    @Test
    public void numberFormatterPutsTheNumberBetweenPrefixAndSuffix() {
        // 1234.5 keeps its one decimal and gets a grouping comma, then sits between < and >.
        assertEquals("<1,234.5>", new NumberFormatter().format("<", ">", 1234.5f));
    }

    @Test
    public void bezierWithoutControlPointsIsTheStraightLine() {
        List<PointF> none = Collections.emptyList();
        PointF start = new PointF(0, 0);
        PointF end = new PointF(10, 20);
        // With no control points the curve is the line: at t = 0.5, x = 0.5 * 10 = 5 and y = 0.5 *
        // 20 = 10.
        assertEquals(5f, BezierCalculator.getInstance().calculateX(none, start, end, 0.5f), 1e-4);
        assertEquals(10f, BezierCalculator.getInstance().calculateY(none, start, end, 0.5f), 1e-4);
    }

    @Test
    public void bezierWithOneControlPointIsTheQuadraticCurve() {
        List<PointF> controls = new ArrayList<>();
        controls.add(new PointF(10, 10));
        PointF start = new PointF(0, 0);
        // At t = 0.5 the weights are 0.25, 0.5 and 0.25, so x = 0.5 * 10 + 0.25 * 20 = 10 and y =
        // 0.5 * 10 = 5.
        PointF end = new PointF(20, 0);
        // (1-t)^2 P0 + 2t(1-t) P1 + t^2 P2 at t = 0.5
        assertEquals(10f, BezierCalculator.getInstance().calculateX(controls, start, end, 0.5f), 1e-4);
        assertEquals(5f, BezierCalculator.getInstance().calculateY(controls, start, end, 0.5f), 1e-4);
    }

    @Test
    public void theCounterStartsFromItsStartValue() {
        CounterView view = new CounterView(RuntimeEnvironment.getApplication());
        CounterAnimator animator = new CounterAnimator(view, 5, 8, 10, 1);

        // One run() only, so just the first frame is checked.
        animator.run();

        // After that first step the view shows the first value, 5, and the animator still reports
        // running.
        assertEquals(5f, view.currentTextValue, 0f);
        assertTrue(animator.isRunning());
    }

    /**
     * Passes only when parse throws IllegalArgumentException; a normal return or any other
     * exception fails it.
     */
    @Test(expected = IllegalArgumentException.class)
    public void aShapeWithOtherFieldsIsReadToItsEndThenRefusedForWantOfPoints() throws Exception {
        // the four field names are hidden strings: every field here is one the parser passes over
        ShapeDataParser.INSTANCE.parse(new JsonReader(new StringReader("{\"nm\": \"path\", \"ix\": 2}")), 1f);
    }
}
