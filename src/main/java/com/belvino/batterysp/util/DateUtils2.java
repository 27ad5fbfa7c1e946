/*
 * Formats dates with SimpleDateFormat in the China locale, either by a caller's pattern or by
 * fixed patterns whose output is parsed as an int.
 */
package com.belvino.batterysp.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具
 */
public class DateUtils2 {

    static {
        StringResolver.decode("");
        StringResolver.decode("");
    }

    /**
     * 据pattern格式化时间
     */
    public static String formatDate(Date date, String pattern) {
        // A fresh formatter is built per call, so no SimpleDateFormat instance is shared between
        // callers or threads.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.CHINA);
        return formatter.format(date);
    }

    /**
     * 按固定格式格式化后转为 int
     */
    public static int formatToInt(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat(StringResolver.decode(""), Locale.CHINA);
        // Integer.parseInt throws NumberFormatException if the formatted text is not a plain
        // decimal integer or exceeds the int range.
        return Integer.parseInt(formatter.format(date));
    }

    /**
     * 按固定格式格式化后转为 int
     */
    public static int formatToIntAlt(Date date) {
        SimpleDateFormat formater = new SimpleDateFormat(StringResolver.decode(""), Locale.CHINA);
        return Integer.parseInt(formater.format(date));
    }

    /**
     * 按固定格式格式化后转为 int
     */
    public static int formatToIntOther(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat(StringResolver.decode(""), Locale.CHINA);
        return Integer.parseInt(formatter.format(date));
    }

}
