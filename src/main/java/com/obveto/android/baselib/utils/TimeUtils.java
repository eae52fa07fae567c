/*
 * Converts between Date values and day strings in the pattern TimeUtil.DATE_PATTERN, and builds
 * runs of consecutive day strings around a given time. parseDate and formatDate share that one
 * pattern. getNearbyDates steps a fixed day length from the time and formats each step through
 * formatDate.
 */
package com.obveto.android.baselib.utils;

import com.obveto.android.common.utils.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dates written as yyyy-MM-dd, the form the score pages select and compare days in.
 */
public final class TimeUtils {
    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private TimeUtils() {
    }

    /** The day written, null when the text is not a date. */
    public static Date parseDate(String date) {
        try {
            return new SimpleDateFormat(TimeUtil.DATE_PATTERN, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The date must not be null, because its time is read directly.
     */
    public static String formatDate(Date date) {
        return TimeUtil.formatTime(date.getTime(), TimeUtil.DATE_PATTERN);
    }

    public static String getTodayDate() {
        return formatDate(new Date());
    }

    /** The days from count days before the time to count days after it. */
    public static List<String> getNearbyDates(long time, long count) {
        List<String> dates = new ArrayList<>();
        // With count 1 the loop runs for -1, 0 and 1, giving the day before, the time's own day
        // and the day after: 2 × count + 1 entries in all. A negative count gives an empty list.
        for (long i = -count; i <= count; i++) {
            dates.add(formatDate(new Date(time + i * DAY)));
        }
        return dates;
    }
}
