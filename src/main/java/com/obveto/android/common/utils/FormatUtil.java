/*
 * Checks numbers against per-area digit limits from two switch tables, and regroups a field's text
 * after each change from a text watcher. The area is the calling code as bare digits, so "+86"
 * falls to the defaults, and a null area throws in the switch.
 */
package com.obveto.android.common.utils;

import android.widget.EditText;

/**
 * Mobile numbers and SMS codes as the user types them. A number is shown in groups, "138 1234
 * 5678": a space after its 3rd and its 7th digit. Each calling area's numbers have their own
 * length; the checks take the digits alone.
 */
public final class FormatUtil {
    private FormatUtil() {
    }

    /** The most digits a number of the area has: 20 for an area not listed. */
    private static int maxDigits(String area) {
        switch (area) {
            case "86":
            case "63":
                return 11;
            case "60":
                return 10;
            case "852":
            case "855":
                return 8;
            default:
                return 20;
        }
    }

    /** The fewest digits a number of the area has. */
    private static int minDigits(String area) {
        switch (area) {
            case "86":
                return 11;
            case "63":
                return 10;
            case "60":
                return 9;
            case "852":
            case "855":
                return 8;
            default:
                return 5;
        }
    }

    /** Whether the number has all the digits its area allows. */
    public static boolean isPhoneLengthFull(String area, String phone) {
        // Counts every character, so the caller passes the digits without the grouping spaces; an
        // unlisted area counts as full only at 20.
        return phone.length() >= maxDigits(area);
    }

    /** Digits only, as many as the area's numbers have; a mainland number is a mobile one, 1[3-9]. */
    public static boolean isValidPhone(String area, String phone) {
        // Digits only, within the area's range: area "60" takes 9 or 10 digits, "86" exactly 11,
        // an unlisted area 5 to 20.
        if (!phone.matches("\\d+") || phone.length() < minDigits(area) || phone.length() > maxDigits(area)) {
            return false;
        }
        // The prefix check applies only to area "86": "13812345678" passes, "12812345678" fails on
        // its second digit.
        return !"86".equals(area) || phone.matches("1[3-9]\\d+");
    }

    /** An SMS code: 4 to 6 digits. */
    public static boolean isValidCode(String code) {
        // matches needs the whole string, so "12a4" fails, and "1234567" has one digit too many.
        return code != null && code.matches("\\d{4,6}");
    }

    /**
     * Puts the spaces of the groups into the field after a change, the cursor staying behind the
     * same digit. The field's own change (when the text is already grouped) is left alone.
     */
    public static void formatPhoneInput(EditText input, CharSequence s, int start, int before) {
        String text = s.toString();
        // Rebuilt from the digits alone, a space before the 4th and the 8th digit: "13812345678"
        // becomes "138 1234 5678"; digits past the 11th stay in the last group.
        String digits = text.replace(" ", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
        }
        // setText below fires the watcher again with the grouped text; this return ends that
        // second pass instead of looping.
        if (grouped.toString().equals(text)) {
            return;
        }
        // The cursor is clamped to the old text; what carries over to the new text is the number
        // of digits before it.
        int cursor = Math.max(0, Math.min(input.getSelectionEnd(), text.length()));
        int digitsBefore = text.substring(0, cursor).replace(" ", "").length();
        input.setText(grouped);
        // Spaces ahead of the cursor: one after 3 digits, two after 7. Typing a 5th digit into
        // "1381" gives "13815", 5 digits before the cursor, position 5 + 1 = 6 in "138 15".
        int position = digitsBefore + (digitsBefore > 7 ? 2 : digitsBefore > 3 ? 1 : 0);
        // Clamped to the new length in case the new text is shorter.
        input.setSelection(Math.min(position, input.length()));
    }
}
