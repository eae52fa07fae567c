/*
 * Static helpers that turn text which may be null into display strings; neither method returns
 * null.
 */
package com.obveto.android.sjbty1.utils;

import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.sjbty1.R;

/**
 * Texts for sharing and following.
 */
public final class ShareTextUitl {
    private ShareTextUitl() {
    }

    /** A post's share title: its first 30 characters. */
    public static String getShareTitle(String content) {
        // A null input gives an empty title. Text of 30 characters or fewer passes through
        // unchanged, while text of 45 characters is cut to its first 30.
        if (content == null) {
            return "";
        }
        return content.length() > 30 ? content.substring(0, 30) : content;
    }

    /** The question before unfollowing the user. */
    public static String getUnfollowTip(String nickName) {
        // A null nickname is formatted as an empty string, so the text never shows the word null.
        return AppUtils.getString(R.string.detail_unfollow_tip, nickName == null ? "" : nickName);
    }
}
