package com.obveto.android.baselib.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Defaults for values that may be missing.
 */
public final class DefaultV {
    private DefaultV() {
    }

    public static String nonNull(String value) {
        return value == null ? "" : value;
    }

    public static <T> List<T> orEmpty(List<T> list) {
        return list == null ? new ArrayList<>() : list;
    }
}
