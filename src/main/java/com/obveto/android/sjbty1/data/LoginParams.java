/*
 * Exposes channelType and anchorId through getters only, so their values come from parsing, and
 * both are null when absent.
 */
package com.obveto.android.sjbty1.data;

/**
 * Where a sign-in started: the channel type and the anchor it came from.
 */
public class LoginParams {
    private String channelType;
    private String anchorId;

    public String getChannelType() {
        return channelType;
    }

    public String getAnchorId() {
        return anchorId;
    }
}
