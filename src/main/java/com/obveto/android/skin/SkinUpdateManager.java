/*
 * Keeps the skin mode and the chosen skin in SpUtil and drives SkinCompatResources. isNightMode
 * resolves the mode, checking the system configuration only in SYSTEM mode. switchSkin loads
 * either the app's own skin or a named one and can also save it as the choice; applySavedSkin
 * replays the saved choice at start without saving it again. The skin list LiveData is only held
 * here, for others to fill and observe.
 */
package com.obveto.android.skin;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.github.skin.support.content.res.SkinCompatResources;
import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.common.livedata.LiveDataWrap;
import com.obveto.android.common.utils.JsonUtil;
import com.obveto.android.common.utils.SpUtil;

import java.util.List;

/**
 * The app's skin mode (day, night, or following the system), kept under SP_SKIN_MODE; the server's
 * skin list; and the skin in use, kept under SP_SKIN_INFO and handed to the skin library.
 */
public class SkinUpdateManager {
    private static final String SP_SKIN_MODE = "SP_SKIN_MODE";
    private static final String SP_SKIN_INFO = "SP_SKIN_INFO";
    /** The app's own skin, in use until another is chosen. */
    private static final String DEFAULT_SKIN_NAME = "高贵-典雅蓝";
    private static final SkinUpdateManager INSTANCE = new SkinUpdateManager();

    private final LiveDataWrap<List<SkinInfo>> skinListLiveData = new LiveDataWrap<>();

    public static SkinUpdateManager getInstance() {
        return INSTANCE;
    }

    public SkinModeType getSkinMode() {
        // With nothing stored the mode is DAY; a stored int goes through SkinModeType's fromCode.
        return SkinModeType.Companion.fromCode(SpUtil.getInt(SP_SKIN_MODE, SkinModeType.DAY.getCode()));
    }

    /** Night skin in use: chosen, or following a system that is in night mode. */
    public boolean isNightMode() {
        SkinModeType mode = getSkinMode();
        if (mode == SkinModeType.SYSTEM) {
            // Uses the app context, so the answer follows the current system setting.
            return isSystemNightMode(AppUtils.getContext());
        }
        return mode == SkinModeType.NIGHT;
    }

    public boolean isSystemNightMode(Context context) {
        // Masking keeps only the night bits of uiMode; only UI_MODE_NIGHT_YES counts as night, and
        // any other value counts as day.
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }

    /** The server's skin list, as SkinManagerVm loads it. */
    public LiveDataWrap<List<SkinInfo>> getSkinListLiveData() {
        return skinListLiveData;
    }

    public SkinInfo getDefaultDaySkin() {
        return new SkinInfo(DEFAULT_SKIN_NAME);
    }

    public SkinInfo getDefaultNightSkin() {
        // Follows SkinInfo's naming rule by appending the night suffix to the default name. That
        // name differs from DEFAULT_SKIN_NAME, so switchSkin loads it by name.
        return new SkinInfo(DEFAULT_SKIN_NAME + "黑夜");
    }

    /** The chosen skin, null until one is chosen. */
    public SkinInfo getSkinInfo() {
        String json = SpUtil.getString(SP_SKIN_INFO);
        // An empty or missing value means no choice has been made; anything else is parsed back
        // into a SkinInfo.
        return TextUtils.isEmpty(json) ? null : JsonUtil.fromJson(json, SkinInfo.class);
    }

    /** A switch starts from the app's own skin. */
    public void prepareSwitch() {
        // Loads the same name that switchSkin uses for the app's own skin.
        SkinCompatResources.getInstance().loadSkin("");
    }

    /** Puts the skin in use, the app's own for null; save keeps it as the chosen skin. */
    public void switchSkin(SkinInfo skin, boolean save) {
        // Example: null or the default name loads the app's own skin, while the default night
        // skin's different name is loaded by name.
        boolean own = skin == null || DEFAULT_SKIN_NAME.equals(skin.getShowName());
        SkinCompatResources.getInstance().loadSkin(own ? "" : skin.getShowName());
        if (save) {
            // Saving null stores an empty string, which getSkinInfo reads back as null, so the
            // saved choice is forgotten.
            SpUtil.putString(SP_SKIN_INFO, skin == null ? "" : JsonUtil.toJson(skin));
        }
    }

    /** Whether a skin other than the app's own is in use. */
    public boolean isSkinLoaded() {
        return !SkinCompatResources.getInstance().isDefaultSkin();
    }

    /** At the app's start: puts the chosen skin back in use. */
    public void applySavedSkin() {
        // save is false because the choice just read is already stored; with none saved, the app's
        // own skin loads.
        switchSkin(getSkinInfo(), false);
    }
}
