/*
 * Calls the static QuotaRules against the shared BatteryMonitor.instance, which setUp resets so
 * that each test begins at the first rule with no progress. currentRule reads the current level to
 * choose between a part and coins. consume adds a part's size to the progress and advances the
 * level index.
 */
package com.belvino.batterysp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lucky draw's part rules: which part the next draw gives, and that the parts never reach 9.9 of 10. */
@RunWith(RobolectricTestRunner.class)
public class QuotaRulesTest {

    @Before
    public void setUp() {
        BatteryMonitor.instance.reset();
    }

    @Test
    public void firstDrawGivesTheBiggestPart() {
        ApiRequest rule = QuotaRules.currentRule();
        assertEquals(104, rule.getType());
        assertEquals(2001, rule.getCode());
    }

    @Test
    public void consumingAPartAddsItsSizeAndMovesToTheNextRule() {
        // The two parts consumed add up to 3.0, and each consume moves the index on by one, ending
        // at 2.
        QuotaRules.consume(2001);
        QuotaRules.consume(2002);
        assertEquals(3.0, BatteryMonitor.instance.getPartProgress(), 1e-9);
        assertEquals(2, BatteryMonitor.instance.getLevelIndex());
        assertEquals(2002, QuotaRules.currentRule().getCode());
    }

    @Test
    public void aPartThatWouldPassTheLimitFallsBackToCoins() {
        BatteryMonitor.instance.setLevel(8.5);
        ApiRequest rule = QuotaRules.currentRule();
        assertEquals(102, rule.getType());
        // 8.5 + 2.0 = 10.5, which goes past the limit, so exceedsLimit answers true.
        assertTrue(QuotaRules.exceedsLimit(2.0, ""));
        try {
            // consume must throw here and leave the progress at 8.5, as the catch block checks.
            QuotaRules.consume(2001);
            fail();
        } catch (RuntimeException expected) {
            assertEquals(8.5, BatteryMonitor.instance.getPartProgress(), 1e-9);
        }
    }
}
