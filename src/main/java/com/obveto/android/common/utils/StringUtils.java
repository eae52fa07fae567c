/*
 * Formats count text for display, switching to a 万 unit from 10000 up.
 */
package com.obveto.android.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * A count as shown to the user: below 10000 as it is, from 10000 in 万 with at most one decimal,
     * rounded down (12345 shows "1.2万"); text that is not a whole number shows "0".
     */
    public static String formatCount(String count) {
        long value;
        try {
            // trim lets padded text such as " 42 " parse. A null count throws
            // NullPointerException, which is a RuntimeException, so it also gives "0".
            value = Long.parseLong(count.trim());
        } catch (RuntimeException e) {
            return "0";
        }
        // The bound uses the absolute value, so negative counts are treated the same way: -12345
        // shows "-1.2万".
        if (Math.abs(value) < 10000) {
            return String.valueOf(value);
        }
        // stripTrailingZeros drops a zero tenth, so 20000 gives 2.0 and shows "2". toPlainString
        // keeps the number out of exponent form.
        return BigDecimal.valueOf(value).divide(BigDecimal.valueOf(10000), 1, RoundingMode.DOWN)
                .stripTrailingZeros().toPlainString() + "万";
    }
}
