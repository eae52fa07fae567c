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

    public static GrayImHelper e() {
        return INSTANCE;
    }

    /** The IM in use. */
    public String c() {
        return SpUtil.getString("SP_IM_ACTIVE", "1");
    }

    /** The IM in gray release. */
    public String d() {
        return SpUtil.getString("SP_IM_GRAY", "0");
    }

    /** Whether the chat rooms are to be joined again. */
    public boolean f() {
        return SpUtil.getBoolean("SP_IM_REJOIN", false);
    }

    public void h(String active) {
        SpUtil.putString("SP_IM_ACTIVE", active);
    }

    public void i(boolean rejoin) {
        SpUtil.putBoolean("SP_IM_REJOIN", rejoin);
    }

    public void j(String gray) {
        SpUtil.putString("SP_IM_GRAY", gray);
    }
}
