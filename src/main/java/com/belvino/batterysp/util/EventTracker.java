/*
 * Records analytics events under a fixed set of category tags. The public record methods differ
 * only in which tag they pick and which argument slots they fill, and each one ends in
 * onTrackEvent or onTrack. Typed shortcuts such as recordClick or recordSearch pass their tag to
 * recordEvent2, which passes it to the three-argument recordEvent. That method places tag, value
 * and detail in the first three onTrackEvent slots. recordDaily is the only method that keeps
 * state between calls: it stores a day number per event in private SharedPreferences so that an
 * event is sent at most once a day. reportEvent builds a map from its pairs and logs it.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * @description: 事件记录
 */
public final class EventTracker {

    /**
     * Event name for recordTimedEvent and recordTiming2, which put their object in the first
     * column instead of the name slot.
     */
    public static final String eventPrefix = StringDecoder.decode("");
    public static final String timingTag;
    public static final String sessionTag;
    public static final String warningTag;
    public static final String clickTag;
    public static final String exposureTag;
    public static final String shareTag;
    public static final String loadTag;
    public static final String viewTag;
    public static final String downloadTag;
    public static final String pageTag;
    public static final String purchaseTag;
    public static final String searchTag;
    public static final String logTag;
    /**
     * Name of the SharedPreferences file where recordDaily stores the last day each event was
     * recorded.
     */
    public static final String prefsName;

    // 部分解码结果在类加载时计算但未被引用
    static {
        StringDecoder.decode("");
        timingTag = StringDecoder.decode("");
        StringDecoder.decode("");
        sessionTag = StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        warningTag = StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        clickTag = StringDecoder.decode("");
        StringDecoder.decode("");
        exposureTag = StringDecoder.decode("");
        shareTag = StringDecoder.decode("");
        StringDecoder.decode("");
        loadTag = StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        viewTag = StringDecoder.decode("");
        StringDecoder.decode("");
        downloadTag = StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        pageTag = StringDecoder.decode("");
        purchaseTag = StringDecoder.decode("");
        searchTag = StringDecoder.decode("");
        logTag = StringDecoder.decode("");
        prefsName = StringDecoder.decode("");
        StringDecoder.decode("");
        new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
    }

    /**
     * The Long goes through String.valueOf(Object), so a null duration is sent as the text "null"
     * and does not throw.
     */
    public static void recordTimedEvent(String obj, String result, Long ms, String attr3, String label) {
        onTrackEvent(eventPrefix, obj, result, String.valueOf(ms), attr3, label);
    }

    public static void recordSearch(String result) {
        recordEvent2(searchTag, result);
    }

    public static void recordLoad(String result) {
        recordEvent2(loadTag, result);
    }

    public static void recordClick(String result) {
        recordEvent2(clickTag, result);
    }

    public static void recordPage(String result) {
        recordEvent2(pageTag, result);
    }

    public static void recordShare(String result) {
        recordEvent2(shareTag, result);
    }

    public static void recordWarning(String result) {
        recordEvent2(warningTag, result);
    }

    /**
     * Sends obj as the event name and label as the first column, with null in the second column.
     */
    public static void recordEvent2(String obj, String label) {
        recordEvent(obj, label, null);
    }

    public static void recordView(String result) {
        recordEvent2(viewTag, result);
    }

    /**
     * Unlike the one-argument recordDownload, this fills two columns under downloadTag.
     */
    public static void recordDownload(String obj, String label) {
        recordEvent(downloadTag, obj, label);
    }

    public static void onResume() {
    }

    public static void recordPause() {
    }

    /**
     * 每天只记录一次
     */
    public static void recordDaily(Context context, String obj, String result) {
        // Uses the application context, so the preferences file does not depend on the lifetime of
        // the caller's activity.
        final SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // The key is a fixed prefix plus obj, so each event name keeps its own day. A missing key
        // reads as 0, which never equals a DAY_OF_YEAR value (1 to 366), so the first call for a
        // new event always records.
        int lastRecord = prefs.getInt(StringDecoder.decode("") + obj, 0);
        // Compares only the day of the year, not the year, so a value stored on day 40 also
        // matches day 40 of any later year.
        int today = Calendar.getInstance(TimeZone.getTimeZone(StringDecoder.decode("")), Locale.CHINA).get(Calendar.DAY_OF_YEAR);
        if (today != lastRecord) {
            // The event is sent before the day is stored. A throw here leaves the old day in
            // place, so the next call tries again.
            recordTiming2(obj, result, 0L);
            // apply() writes asynchronously. A second call in the same moment may still read the
            // old day and record twice.
            prefs.edit().putInt(StringDecoder.decode("") + obj, today).apply();
        }
    }

    public static void onPause() {
    }

    public static void onEventLogged(String label) {
    }

    public static void recordSession(String obj, String result) {
        recordEvent(sessionTag, obj, result);
    }

    public static void recordTiming2(String obj, String result, Long label) {
        onTrackEvent(eventPrefix, obj, result, String.valueOf(label), null, null);
    }

    public static void recordSession(String result) {
        recordEvent2(sessionTag, result);
    }

    public static void recordWarning(String tag, String result) {
        recordEvent(warningTag, tag, result);
    }

    public static void recordDownload(String result) {
        recordEvent2(downloadTag, result);
    }

    public static void recordPurchase(String obj, String result) {
        recordEvent(purchaseTag, obj, result);
    }

    public static void recordPurchase(String result) {
        recordEvent2(purchaseTag, result);
    }

    public static void recordExposure(String result) {
        recordEvent2(exposureTag, result);
    }

    /**
     * 监测参数，任一参数为空时输出日志
     *
     * @param arg1 参数1
     * @param arg2 参数2
     */
    public static void logMissingArgs(String arg1, String arg2, String source, int line) {
        // TextUtils.isEmpty counts both null and "" as empty, so either kind of missing argument
        // triggers the error log.
        if (TextUtils.isEmpty(arg1) || TextUtils.isEmpty(arg2)) {
            Logs.error(StringDecoder.decode("") + arg1 + StringDecoder.decode("") + arg2);
        }
    }

    public static void logError(String id, String type, Long data, String source) {
        Log.e(logTag, StringDecoder.decode("") + id);
    }

    public static void recordTiming(String tag, String methodId, Long ms) {
        onTrackEvent(timingTag, tag, methodId, String.valueOf(ms), null, null);
    }

    public static void recordSearch(String obj, String result) {
        recordEvent(searchTag, obj, result);
    }

    /**
     * Without an explicit tag, the two-argument form files the event under viewTag.
     */
    public static void recordEvent(String obj, String result) {
        recordEvent(viewTag, obj, result);
    }

    public static void recordEvent(String obj, String result, String tag) {
        onTrackEvent(obj, result, tag, null, null, null);
    }

    /**
     * Unlike the other recordEvent overloads, this one goes through onTrack with no property map.
     */
    public static void recordEvent(Context context, String obj, String result) {
        onTrack(context, obj, result, null);
    }

    /**
     * @param eventTag 事件名称
     * @param infos    事件参数，键值对
     */
    @SafeVarargs
    public static void reportEvent(String eventTag, Pair<String, String>... infos) {
        // In a HashMap a repeated key keeps only the last pair's value.
        final Map<String, Object> paramMap = new HashMap<>();
        // A null varargs array or a null pair throws inside the loop, and the exception is
        // swallowed. Pairs added before the failure stay in the map, so a bad input logs a partial
        // or empty map instead of failing.
        try {
            for (Pair<String, String> pair : infos) {
                paramMap.put(pair.first, pair.second);
            }
        } catch (Exception ignored) {
        }
        // A null eventTag makes endsWith throw here. Because of the else-if, at most one of the
        // resume and pause hooks runs for each event.
        if (StringDecoder.decode("").endsWith(eventTag)) {
            onResume();
        } else if (StringDecoder.decode("").endsWith(eventTag)) {
            onPause();
        }
        // The map is written through its toString, so entries appear in HashMap order, not the
        // order of the arguments.
        Logs.debug(StringDecoder.decode("") + eventTag + StringDecoder.decode("") + paramMap);
    }

    public static void onEvent(String label) {
    }

    public static void onTrack(Context mContext, String tag1, String tag2, Map<String, Object> properties) {
    }

    public static void onTrackEvent(String eventName, String columnName1, String columnName2, String columnName3, String columnName4,
                                    String columnName5) {
    }

}
