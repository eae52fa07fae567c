/*
 * Holds the score module's settings. ScoreSetConstant reads its flag from SpUtil on every call, so
 * a stored change shows at once.
 */
package com.obveto.android.sjbty.utils;

import com.obveto.android.common.utils.SpUtil;

/**
 * The score module's settings.
 */
public final class Constants {
    private Constants() {
    }

    /** The score setting, kept under KEY_SCORE_SET: off unless it was turned on. */
    public static final class ScoreSetConstant {
        public static final ScoreSetConstant INSTANCE = new ScoreSetConstant();

        private ScoreSetConstant() {
        }

        public boolean isEnabled() {
            return SpUtil.getBoolean("KEY_SCORE_SET", false);
        }
    }
}
