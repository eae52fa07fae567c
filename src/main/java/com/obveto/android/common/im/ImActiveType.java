/*
 * Holds the two IM type strings of a switch push, with getters only.
 */
package com.obveto.android.common.im;

/** A room-switch push naming the chat IM in use and the one in gray release. */
public class ImActiveType {
    private String activeType;
    private String grayType;

    public String getActiveType() {
        return activeType;
    }

    public String getGrayType() {
        return grayType;
    }
}
