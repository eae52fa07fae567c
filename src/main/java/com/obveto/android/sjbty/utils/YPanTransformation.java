/*
 * convert parses each slash-separated part as a number of goals, and words builds the text for one
 * amount. A single quarter line is split into the two lines around it.
 */
package com.obveto.android.sjbty.utils;

import android.text.TextUtils;

/**
 * Writes an Asian handicap line in its Chinese words: "0" 平手, "0.5" 半球, "1.5" 球半, a split line
 * "0.5/1" (or its quarter form "0.75") 半球/一球; a line the home side receives ("-0.5") starts with
 * 受. Text that is not a number is left as it is.
 */
public final class YPanTransformation {
    private static final String[] NUMBERS = {"", "一", "两", "三", "四", "五", "六", "七", "八", "九", "十"};

    private YPanTransformation() {
    }

    public static String convert(String line) {
        if (TextUtils.isEmpty(line)) {
            return line;
        }
        String value = line.trim();
        String prefix = "";
        if (value.startsWith("-")) {
            prefix = "受";
            value = value.substring(1);
        }
        String[] parts = value.split("/");
        StringBuilder words = new StringBuilder(prefix);
        try {
            for (int i = 0; i < parts.length; i++) {
                // Math.abs drops any minus left inside a part, so the sign only shows through the
                // leading 受.
                double goals = Math.abs(Double.parseDouble(parts[i]));
                // Equals 1 only for quarter values: 0.25 gives 1, 0.5 gives 0 and 1.75 gives 1.
                double quarter = goals * 4 % 2;
                if (parts.length == 1 && quarter == 1) {
                    // For example, 1.25 becomes words(1)/words(1.5), written 一球/球半, and 0.25
                    // becomes 平手/半球.
                    words.append(words(goals - 0.25)).append('/').append(words(goals + 0.25));
                } else {
                    words.append(i > 0 ? "/" : "").append(words(goals));
                }
            }
        } catch (NumberFormatException e) {
            // Hands back the original text untouched, with any leading minus and spaces still in
            // it.
            return line;
        }
        return words.toString();
    }

    private static String words(double goals) {
        int whole = (int) goals;
        // For 2.5, whole is 2 and half is true, giving 两球半. Amounts past ten are written in
        // digits, so 12 becomes 12球.
        boolean half = goals - whole >= 0.5;
        String number = whole < NUMBERS.length ? NUMBERS[whole] : String.valueOf(whole);
        if (whole == 0) {
            return half ? "半球" : "平手";
        }
        if (half) {
            return whole == 1 ? "球半" : number + "球半";
        }
        return number + "球";
    }
}
