package com.belvino.batterysp.util;

public class ConfigFactory {
    public static DateFormatter instance;

    public static DateFormatter getInstance() {
        if (instance == null) {
            ConfigBuilder builder = new ConfigBuilder();
            builder.appendPrefix(StringDecoder.decode("Pw=="));
            builder.appendYears();
            builder.appendSuffix(StringDecoder.decode("Ng=="));

            builder.appendMonths();
            builder.appendSuffix(StringDecoder.decode("Ig=="));
            builder.appendWeeks();
            builder.appendSuffix(StringDecoder.decode("OA=="));

            builder.appendDays();
            builder.appendSuffix(StringDecoder.decode("Kw=="));
            builder.appendSeparator(StringDecoder.decode("Ow=="));
            builder.appendHours();
            builder.appendSuffix(StringDecoder.decode("Jw=="));
            builder.appendMinutes();
            builder.appendSuffix(StringDecoder.decode("Ig=="));
            builder.appendSeconds();
            builder.appendSuffix(StringDecoder.decode("PA=="));
            instance = builder.build();
        }
        return instance;
    }
}
