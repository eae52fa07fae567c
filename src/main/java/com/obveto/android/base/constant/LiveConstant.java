/*
 * Holds fixed live-room strings; the private constructor prevents instances.
 */
package com.obveto.android.base.constant;

public final class LiveConstant {
    private LiveConstant() {
    }

    /** The title of an anchor's activities page. */
    public static final String ACTIVITIES_WEB_TITLE = "主播活动";
}
