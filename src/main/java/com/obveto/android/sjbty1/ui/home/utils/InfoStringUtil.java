/*
 * Text helpers for the news pages.
 */
package com.obveto.android.sjbty1.ui.home.utils;

/**
 * Texts of the news pages.
 */
public final class InfoStringUtil {
    private InfoStringUtil() {
    }

    /** A user name, at most ten characters, longer ones cut with "..."; null shows empty. */
    public static String formatUserName(String name) {
        if (name == null) {
            return "";
        }
        // E.g. a twelve-character name keeps its first ten characters plus "...", thirteen in all;
        // names of ten or fewer pass unchanged.
        return name.length() > 10 ? name.substring(0, 10) + "..." : name;
    }
}
