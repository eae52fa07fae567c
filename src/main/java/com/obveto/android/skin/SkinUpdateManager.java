package com.obveto.android.skin;

import android.content.res.Configuration;

import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.common.utils.SpUtil;

/**
 * The app's skin mode (day, night, or following the system), kept under SP_SKIN_MODE.
 */
public class SkinUpdateManager {
    private static final String SP_SKIN_MODE = "SP_SKIN_MODE";
    private static final SkinUpdateManager INSTANCE = new SkinUpdateManager();

    public static SkinUpdateManager getInstance() {
        return INSTANCE;
    }

    public SkinModeType getSkinMode() {
        return SkinModeType.Companion.fromCode(SpUtil.getInt(SP_SKIN_MODE, SkinModeType.DAY.getCode()));
    }

    /** Night skin in use: chosen, or following a system that is in night mode. */
    public boolean isNightMode() {
        SkinModeType mode = getSkinMode();
        if (mode == SkinModeType.SYSTEM) {
            int night = AppUtils.getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            return night == Configuration.UI_MODE_NIGHT_YES;
        }
        return mode == SkinModeType.NIGHT;
    }
}
