/*
 * Plain data tree with public fields and getters. Every nested part is created along with its
 * owner, so getter chains such as getConfig().getSchedule().getHours() return non-null values
 * unless a field is later set to null. Numbers start at zero and booleans at false until the
 * settings fill them.
 */
package com.belvino.batterysp.util;

/**
 * The app's settings as VersionHolder keeps them (JSON-shaped): the charge-report policy, the low-battery
 * alerts, the usage limits, the clean-up schedule and the progress notice. A part the settings do not carry
 * keeps the values of a new object.
 */
public class MovieSettings {
    /**
     * The version number the settings carried; no code in this class compares it.
     */
    public int version;
    public Policy policy = new Policy();
    public Alerts alerts = new Alerts();
    public Limits limits = new Limits();
    public Config config = new Config();

    public int getVersion() {
        return version;
    }

    public Policy getPolicy() {
        return policy;
    }

    public Alerts getAlerts() {
        return alerts;
    }

    public Limits getLimits() {
        return limits;
    }

    public Config getConfig() {
        return config;
    }

    /** When a finished charge is reported: on/off, at most so many a day, at least so long and so many percent. */
    public static class Policy {
        public boolean enabled;
        /**
         * dailyLimit, minCount and minRatio are zero by default, so an unfilled policy sets no
         * thresholds beyond its disabled flag.
         */
        public int dailyLimit;
        public long minDurationMillis;
        public int minCount;
        public float minRatio;

        public long getMinDurationMillis() {
            return minDurationMillis;
        }
    }

    /** Low-battery alerts: on/off and the percents that raise one. */
    public static class Alerts {
        public boolean enabled;
        /**
         * Has no initializer, so it is null until the settings supply an array, and readers must
         * allow for null.
         */
        public int[] thresholds;
    }

    /** One usage limit: how long (ms). */
    public static class Limit {
        public long intervalMillis;
        public long limitMillis;

        public long getIntervalMillis() {
            return intervalMillis;
        }

        public long getLimitMillis() {
            return limitMillis;
        }
    }

    /**
     * Seven independent limits, each a fresh Limit with zero interval and zero limit until filled.
     */
    public static class Limits {
        public Limit daily = new Limit();
        public Limit weekly = new Limit();
        public Limit hourly = new Limit();
        public Limit minute = new Limit();
        public Limit session = new Limit();
        public Limit period = new Limit();
        public Limit custom = new Limit();

        public Limit getDailyLimit() {
            return daily;
        }

        public Limit getWeeklyLimit() {
            return weekly;
        }

        public Limit getHourlyLimit() {
            return hourly;
        }

        public Limit getMinuteLimit() {
            return minute;
        }

        public Limit getSessionLimit() {
            return session;
        }

        public Limit getPeriodLimit() {
            return period;
        }

        public Limit getCustomLimit() {
            return custom;
        }
    }

    /**
     * Groups the clean-up schedule with the progress-notice timing.
     */
    public static class Config {
        public Schedule schedule = new Schedule();
        public ProgressConfig progress = new ProgressConfig();

        public Schedule getSchedule() {
            return schedule;
        }

        public ProgressConfig getProgressConfig() {
            return progress;
        }
    }

    /**
     * The clean-up schedule: how often (ms); how many runs a day in the first day, the first 3 days, the first
     * week and later; and two [from, to) hour windows kept quiet.
     */
    public static class Schedule {
        public long intervalMillis;
        /**
         * Four run counts, in the order the Schedule comment gives: first day, first 3 days, first
         * week, later.
         */
        public int[] hours = new int[4];
        /**
         * The initializer fixes the shape at 2 by 2, but parsed settings may replace it with an
         * array of another shape.
         */
        public int[][] silentWindows = new int[2][2];

        public long getIntervalMillis() {
            return intervalMillis;
        }

        public int[] getHours() {
            return hours;
        }

        public int[][] getSilentWindows() {
            return silentWindows;
        }
    }

    /** How long (ms) a progress notice waits before the next one. */
    public static class ProgressConfig {
        /**
         * Zero by default, which means no wait between progress notices.
         */
        public long slowdownMillis;

        public long getSlowdownMillis() {
            return slowdownMillis;
        }
    }
}
