/*
 * Chooses a request rule from the battery monitor's level index and level, and charges a fixed
 * cost per rule code against a ceiling of 9.9. The codes map to costs of 2.0, 1.0, 0.5 and 0.1 for
 * 2001 to 2004. currentRule looks up fallbackRules by index. It switches to a default type-102
 * rule when the index has no entry, when the level is already at 9.9, or when adding the rule's
 * cost would pass 9.9. consume applies the same cost table and throws instead of downgrading, so
 * callers should pick a rule with currentRule before calling consume.
 */
package com.belvino.batterysp.util;

import android.util.SparseArray;

public class QuotaRules {
    /**
     * Tag placed on the default type-102 rule that currentRule builds whenever it falls back.
     */
    public static final String defaultTag = KeyProvider.decode("");

    /**
     * Twenty rules under keys 0 to 19, each with last argument 1003. Type-102 entries use code 0,
     * which has no cost in the cost tables.
     */
    public static SparseArray<ApiRequest> primaryRules = new SparseArray<>();
    /**
     * Fourteen rules under contiguous keys 0 to 13, all type 104, each with last argument 1001.
     * currentRule relies on the keys being contiguous.
     */
    public static SparseArray<ApiRequest> fallbackRules = new SparseArray<>();

    static {
        KeyProvider.decode("");
        primaryRules.put(0, new ApiRequest(104, 2001, KeyProvider.decode(""), 1003));
        primaryRules.put(1, new ApiRequest(104, 2002, KeyProvider.decode(""), 1003));
        primaryRules.put(2, new ApiRequest(104, 2002, KeyProvider.decode(""), 1003));
        primaryRules.put(3, new ApiRequest(104, 2002, KeyProvider.decode(""), 1003));
        primaryRules.put(4, new ApiRequest(104, 2002, KeyProvider.decode(""), 1003));
        primaryRules.put(5, new ApiRequest(102, 0, KeyProvider.decode(""), 1003));
        primaryRules.put(6, new ApiRequest(104, 2002, KeyProvider.decode(""), 1003));
        primaryRules.put(7, new ApiRequest(104, 2002, KeyProvider.decode(""), 1003));
        primaryRules.put(8, new ApiRequest(102, 0, KeyProvider.decode(""), 1003));
        primaryRules.put(9, new ApiRequest(104, 2003, KeyProvider.decode(""), 1003));
        primaryRules.put(10, new ApiRequest(104, 2003, KeyProvider.decode(""), 1003));
        primaryRules.put(11, new ApiRequest(102, 0, KeyProvider.decode(""), 1003));
        primaryRules.put(12, new ApiRequest(104, 2003, KeyProvider.decode(""), 1003));
        primaryRules.put(13, new ApiRequest(104, 2004, KeyProvider.decode(""), 1003));
        primaryRules.put(14, new ApiRequest(102, 0, KeyProvider.decode(""), 1003));
        primaryRules.put(15, new ApiRequest(104, 2004, KeyProvider.decode(""), 1003));
        primaryRules.put(16, new ApiRequest(102, 0, KeyProvider.decode(""), 1003));
        primaryRules.put(17, new ApiRequest(104, 2004, KeyProvider.decode(""), 1003));
        primaryRules.put(18, new ApiRequest(102, 0, KeyProvider.decode(""), 1003));
        primaryRules.put(19, new ApiRequest(104, 2004, KeyProvider.decode(""), 1003));

        // Run from the static initializer, so fallbackRules is filled before any currentRule call.
        // Calling it again only replaces the same keys and keeps the size at 14.
        initFallbackRules();
    }

    public static ApiRequest currentRule() {
        double consumed = BatteryMonitor.monitor.getLevel();
        int levelIndex = BatteryMonitor.monitor.getLevelIndex();
        Logger5.INSTANCE.debugWithTag(KeyProvider.decode(""), KeyProvider.decode("") + levelIndex);
        ApiRequest rule;
        // The keys run from 0 to 13 without gaps, so an index below the size always finds an
        // entry. For example, index 14 or a level of 9.9 skips the lookup and goes straight to the
        // default rule.
        if (levelIndex < fallbackRules.size() && !(consumed >= 9.900000000000000E+000)) {
            rule = fallbackRules.get(levelIndex);
        } else {
            rule = new ApiRequest(102, 0, -1, defaultTag, 1);
        }
        if (rule.getType() == 104) {
            double pre = 0;
            // Any other code leaves the cost at 0, so only a level already above 9.9 can trigger
            // the downgrade.
            switch (rule.getCode()) {
                case 2001:
                    pre = 2.0;
                    break;
                case 2002:
                    pre = 1.0;
                    break;
                case 2003:
                    pre = 0.5;
                    break;
                case 2004:
                    pre = 0.1;
                    break;
            }
            // 超出上限时退回默认规则
            if (exceedsLimit(pre, KeyProvider.decode(""))) {
                rule = new ApiRequest(102, 0, -1, defaultTag, 1);
            }
        }

        return rule;
    }

    public static void initFallbackRules() {
        fallbackRules.put(0, new ApiRequest(104, 2001, KeyProvider.decode(""), 1001));
        fallbackRules.put(1, new ApiRequest(104, 2002, KeyProvider.decode(""), 1001));
        fallbackRules.put(2, new ApiRequest(104, 2002, KeyProvider.decode(""), 1001));
        fallbackRules.put(3, new ApiRequest(104, 2002, KeyProvider.decode(""), 1001));
        fallbackRules.put(4, new ApiRequest(104, 2002, KeyProvider.decode(""), 1001));
        fallbackRules.put(5, new ApiRequest(104, 2002, KeyProvider.decode(""), 1001));
        fallbackRules.put(6, new ApiRequest(104, 2002, KeyProvider.decode(""), 1001));
        fallbackRules.put(7, new ApiRequest(104, 2003, KeyProvider.decode(""), 1001));
        fallbackRules.put(8, new ApiRequest(104, 2003, KeyProvider.decode(""), 1001));
        fallbackRules.put(9, new ApiRequest(104, 2003, KeyProvider.decode(""), 1001));
        fallbackRules.put(10, new ApiRequest(104, 2004, KeyProvider.decode(""), 1001));
        fallbackRules.put(11, new ApiRequest(104, 2004, KeyProvider.decode(""), 1001));
        fallbackRules.put(12, new ApiRequest(104, 2004, KeyProvider.decode(""), 1001));
        fallbackRules.put(13, new ApiRequest(104, 2004, KeyProvider.decode(""), 1001));
    }

    public static boolean exceedsLimit(double pre, String tag) {
        // The test is strict. At level 9.0 a 2003 rule (0.5) gives 9.5 and is allowed, while at
        // level 9.5 a 2002 rule (1.0) gives 10.5 and is refused.
        return BatteryMonitor.monitor.getLevel() + pre > 9.900000000000000E+000;
    }

    public static void consume(int code) {
        double consumption = BatteryMonitor.monitor.getLevel();
        double pre;
        switch (code) {
            case 2001:
                pre = 2.0;
                break;
            case 2002:
                pre = 1.0;
                break;
            case 2003:
                pre = 0.5;
                break;
            case 2004:
                pre = 0.1;
                break;
            default:
                // An unknown code costs nothing, so it passes the check unless the level is
                // already above 9.9.
                pre = 0.0;
                break;
        }
        // The check uses the level read before refresh(). It throws before either monitor call, so
        // a refused charge leaves the monitor unchanged.
        if (consumption + pre > 9.900000000000000E+000) {
            throw new RuntimeException(KeyProvider.decode(""));
        }
        // The monitor is refreshed first and the cost recorded after, so the charge is the last
        // change to the monitor.
        BatteryMonitor.monitor.refresh();
        BatteryMonitor.monitor.record(pre);
    }
}
