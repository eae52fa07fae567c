/*
 * Static helpers for counts, ids, collections and splitting text; formatCount passes the number as
 * text to StringUtils.formatCount, and formatCommentCount goes through formatCount.
 */
package com.obveto.android.common.utils;

import android.content.Context;

import com.obveto.android.baselib.utils.StringParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Small helpers of the news and community pages.
 */
public final class CommondUtil {
    private CommondUtil() {
    }

    /** A like count as shown: below 10000 as it is, above in 万 (12345 shows "1.2万"). */
    public static String formatCount(int count, Context context) {
        return StringUtils.formatCount(String.valueOf(count));
    }

    /** A comment count as shown, like formatCount. */
    public static String formatCommentCount(int count, Context context) {
        return formatCount(count, context);
    }

    /** A user id as a plain number's text, "0" when it is none. */
    public static String parseId(String id) {
        return String.valueOf(StringParser.parseLong(id));
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** The parts as a list, null for none. */
    public static <T> List<T> toList(T[] parts) {
        // Copied into an ArrayList, so the result can grow or shrink, unlike the fixed-size view
        // Arrays.asList returns.
        return parts == null ? null : new ArrayList<>(Arrays.asList(parts));
    }

    /** The non-empty parts of the text between the separators, null for empty text. */
    public static String[] split(String text, String separator) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        List<String> parts = new ArrayList<>();
        // Pattern.quote makes the separator literal, so "." or "|" split on themselves rather than
        // acting as regex.
        for (String part : text.split(java.util.regex.Pattern.quote(separator))) {
            // Blank parts are dropped and the rest trimmed: "a, ,b" split on "," gives ["a", "b"].
            if (!part.trim().isEmpty()) {
                parts.add(part.trim());
            }
        }
        // Text made only of separators and blanks gives an empty array, not null: ",," split on
        // "," gives [].
        return parts.toArray(new String[0]);
    }
}
