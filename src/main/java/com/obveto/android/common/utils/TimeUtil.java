/*
 * Formats epoch milliseconds as text with a SimpleDateFormat pattern. getCurrentTime formats the
 * current moment through formatTime.
 */
package com.obveto.android.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times written in a pattern, in the device's time zone.
 */
public final class TimeUtil {
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    private TimeUtil() {
    }

    public static String formatTime(long time, String pattern) {
        // A new formatter is made on every call, so no formatter instance is shared between
        // threads. Locale.CHINA fixes month and weekday names whatever the device language is.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String getCurrentTime(String pattern) {
        return formatTime(System.currentTimeMillis(), pattern);
    }
}
