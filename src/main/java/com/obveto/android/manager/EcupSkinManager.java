/*
 * Answers, through one shared instance, whether the skin library is on anything but its default
 * skin, asking afresh on every call.
 */
package com.obveto.android.manager;

import com.github.skin.support.content.res.SkinCompatResources;

/**
 * Tells the screens whether a custom skin is in use.
 */
public class EcupSkinManager {
    private static final EcupSkinManager INSTANCE = new EcupSkinManager();

    public static EcupSkinManager getInstance() {
        return INSTANCE;
    }

    public boolean isCustomSkin() {
        return !SkinCompatResources.getInstance().isDefaultSkin();
    }
}
