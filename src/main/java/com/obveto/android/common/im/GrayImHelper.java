/*
 * Keeps the IM switch state in SpUtil, so it outlives the process. One singleton reads and writes
 * three keys: the active IM type, the gray IM type and the rejoin flag. Reads fall back to "1",
 * "0" and false when nothing has been stored.
 */
package com.obveto.android.common.im;

import com.obveto.android.common.utils.SpUtil;

/**
 * Which chat IM is in use, "1" (RongYun) until the room switch names another, the one in gray
 * release beside it, and whether the chat rooms are to be joined again after the switch.
 */
public final class GrayImHelper {
    private static final GrayImHelper INSTANCE = new GrayImHelper();

    private GrayImHelper() {
    }

    public static GrayImHelper getInstance() {
        return INSTANCE;
    }

    /** The IM in use. */
    public String getActiveType() {
        // IMUtils picks RongYun only when this is "1", so RongYun is used when nothing has been
        // stored.
        return SpUtil.getString("SP_IM_ACTIVE", "1");
    }

    /** The IM in gray release. */
    public String getGrayType() {
        return SpUtil.getString("SP_IM_GRAY", "0");
    }

    /** Whether the chat rooms are to be joined again. */
    public boolean isRejoin() {
        return SpUtil.getBoolean("SP_IM_REJOIN", false);
    }

    public void setActiveType(String active) {
        SpUtil.putString("SP_IM_ACTIVE", active);
    }

    public void setRejoin(boolean rejoin) {
        SpUtil.putBoolean("SP_IM_REJOIN", rejoin);
    }

    public void setGrayType(String gray) {
        SpUtil.putString("SP_IM_GRAY", gray);
    }
}
