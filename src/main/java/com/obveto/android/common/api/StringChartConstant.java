package com.obveto.android.common.api;

public final class StringChartConstant {
    private StringChartConstant() {
    }

    /** The first segment of every service path. */
    public static final String SERVICE_PREFIX = "/app";
}
