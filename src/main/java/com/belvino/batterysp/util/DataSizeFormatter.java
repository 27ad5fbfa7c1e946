/*
 * Turns byte counts and doubles into display strings with java.text.DecimalFormat; formatSize
 * picks one of two scales and returns the number and its unit as a two-element array.
 */
package com.belvino.batterysp.util;

import java.text.DecimalFormat;

public class DataSizeFormatter {
    public static String[] formatSize(long bytes) {
        double mBytes = (bytes * 8.0) / 1024 ;
        String unit = StringDecoder.decode("");
        String value = "";
        // The cutoff is 16,777,216 bytes: 1,048,576 bytes gives 8192, then 8192/128 = 64;
        // 33,554,432 bytes takes the other branch and gives 262144/131072 = 2.
        if (mBytes < 128 * 1024) {
            unit = StringDecoder.decode("");
            value = formatRounded(mBytes / 128, 2);
        } else {
            unit = StringDecoder.decode("");
            value = formatRounded(mBytes / (128 * 1024), 2);
        }
        String[] res = new String[2];
        res[0] = value;
        res[1] = unit;
        return res;
    }


    public static String formatDecimal(double source, int scale) {

        // Negative scales are rejected; zero uses its own pattern, and each further digit appends
        // one piece to the base pattern.
        if(scale<0){
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        if(scale == 0){
            DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
            return df.format(source);
        }

        String formatPattern = StringDecoder.decode("");
        for(int i=0;i<scale;i++){
            formatPattern += StringDecoder.decode("");
        }

        DecimalFormat df = new DecimalFormat(formatPattern);
        String result = df.format(source);

        return result;
    }

    public static String formatRounded(double value, int maxFractionDigits) {
        try {
            DecimalFormat formatter = new DecimalFormat(StringDecoder.decode(""));
            formatter.setMaximumFractionDigits(maxFractionDigits);
            // A grouping size of 0 keeps separators out of the result; any formatter failure falls
            // back to Double's string form.
            formatter.setGroupingSize(0);

            return formatter.format(value);
        } catch (Exception e) {
            return value + "";
        }
    }

}
