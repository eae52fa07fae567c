/*
 * Holds the keys of the player's params map and reads the start position and author id from a
 * given map. It also keeps the opener's videos in one static list that the player reads.
 */
package com.obveto.android.micro_video.util;

import com.obveto.android.baselib.utils.StringParser;
import com.obveto.android.micro_video.bean.MicroVideo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What the micro-video player is opened with: the params map ("position" of the video to show first,
 * "userId" of the author whose page opened it, the rest sent with the list request) and the videos
 * the opener already holds.
 */
public final class MicroVideoParams {
    public static final String KEY_POSITION = "position";
    public static final String KEY_USER_ID = "userId";

    /**
     * There is one list for the whole process. getVideoList always returns this same instance, so
     * what an opener adds stays until someone clears it.
     */
    private static final List<MicroVideo> VIDEO_LIST = new ArrayList<>();

    private MicroVideoParams() {
    }

    /** The videos handed over by the opener; empty when the player loads its own. */
    public static List<MicroVideo> getVideoList() {
        return VIDEO_LIST;
    }

    public static int getPosition(Map<String, String> params) {
        return StringParser.parseInt(params.get(KEY_POSITION));
    }

    public static String getUserId(Map<String, String> params) {
        return params.get(KEY_USER_ID);
    }
}
