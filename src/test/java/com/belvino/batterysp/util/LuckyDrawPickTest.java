/*
 * Drives the lucky-draw presenter through a stub screen, with no real UI behind it. setUp resets
 * the shared battery monitor and builds the items, and the stub keeps a copy of whatever list the
 * presenter passes to setItems. Each test then asks which index the draw picks, or what selecting
 * an index shows.
 */
package com.belvino.batterysp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Which prize the lucky draw stops on: the next part of the day's table, or coins once parts would pass 9.9. */
@RunWith(RobolectricTestRunner.class)
public class LuckyDrawPickTest {
    private LuckyDrawPresenter presenter;
    private final List<ViewTypeItem> shown = new ArrayList<>();

    @Before
    public void setUp() {
        // The monitor is a shared singleton, and one test raises its level, so it is reset before
        // every test to keep results independent of test order.
        BatteryMonitor.instance.reset();
        presenter = new LuckyDrawPresenter(new Screen());
        // buildItems hands the cells to the stub's setItems, which fills shown, so the first test
        // can count them without any real view.
        presenter.buildItems();
    }

    @Test
    public void theNineCellsAreShown() {
        assertEquals(9, shown.size());
    }

    @Test
    public void aFreshDrawStopsOnTheBiggestPart() {
        int index = presenter.pickIndex();
        ApiRequest item = (ApiRequest) presenter.items.get(index);
        // With the level just reset, the pick lands on the item of type 104 and id 2001.
        assertEquals(104, item.getType());
        assertEquals(2001, item.getId());
    }

    @Test
    public void aPartThatWouldPassTheLimitGivesCoins() {
        // At 8.5 and at 9.9 alike, the pick resolves to type 102, the type this test treats as
        // coins.
        BatteryMonitor.instance.setLevel(8.5);
        assertEquals(102, ((ApiRequest) presenter.items.get(presenter.pickIndex())).getType());
        BatteryMonitor.instance.setLevel(9.9);
        assertEquals(102, ((ApiRequest) presenter.items.get(presenter.pickIndex())).getType());
    }

    @Test
    public void stoppingOnCoinsOffersTheNextDraw() {
        presenter.onItemSelected(presenter.indexOfItemType(102));
        // Robolectric records each dialog shown, so the latest one tells what selecting the coins
        // cell opened.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrizeDialog);
    }

    /**
     * Only setItems does anything; the other progress callbacks are ignored, since no test here
     * checks them.
     */
    private class Screen implements ProgressListener {
        @Override public void onProgress(int percentage) { }
        @Override public void onRange(int min, int max) { }
        @Override public void onResult(ProgressResult result) { }
        @Override public void onFailure(ProgressFailure error) { }
        @Override public void onFinish() { }
        @Override public void reset() { }
        @Override public void onCancel() { }
        @Override public void setPosition(int first, int last) { }
        @Override public void setItems(List<ViewTypeItem> items) { shown.clear(); shown.addAll(items); }
    }
}
