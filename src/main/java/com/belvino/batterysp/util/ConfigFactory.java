/*
 * Lazily builds one Joda-Time PeriodFormatter, caches it in the static instance field and returns
 * that same object on later calls.
 */
package com.belvino.batterysp.util;

import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class ConfigFactory {
    public static PeriodFormatter instance;

    public static PeriodFormatter getInstance() {
        if (instance == null) {
            PeriodFormatterBuilder builder = new PeriodFormatterBuilder();
            // The prefix binds to the next appended field, years; each later appendSuffix binds to
            // the field appended just before it.
            builder.appendPrefix(StringDecoder.decode("Pw=="));
            builder.appendYears();
            builder.appendSuffix(StringDecoder.decode("Ng=="));

            builder.appendMonths();
            builder.appendSuffix(StringDecoder.decode("Ig=="));
            builder.appendWeeks();
            builder.appendSuffix(StringDecoder.decode("OA=="));

            builder.appendDays();
            builder.appendSuffix(StringDecoder.decode("Kw=="));
            // Joda prints this separator only when fields on both sides of it print, so it splits
            // the date part from the time part.
            builder.appendSeparator(StringDecoder.decode("Ow=="));
            builder.appendHours();
            builder.appendSuffix(StringDecoder.decode("Jw=="));
            builder.appendMinutes();
            builder.appendSuffix(StringDecoder.decode("Ig=="));
            builder.appendSeconds();
            builder.appendSuffix(StringDecoder.decode("PA=="));
            instance = builder.toFormatter();
        }
        return instance;
    }
}
