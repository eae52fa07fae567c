/*
 * A stateless singleton. getListType always returns 0, fillAnchors passes its list through, and
 * onActiveSwitchesUpdated does nothing.
 */
package com.obveto.android.utils;

import com.obveto.android.baselib.data.live.data.entity.LiveDetailRecommendEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The kind of live list the app asks the server for, and the recommended anchors a room shows.
 */
public final class GreenAnchorFillerUtil {
    public static final GreenAnchorFillerUtil INSTANCE = new GreenAnchorFillerUtil();

    private GreenAnchorFillerUtil() {
    }

    /** The server's full list. */
    public int getListType() {
        return 0;
    }

    /** The anchors to show: those given, none for null. */
    public List<LiveDetailRecommendEntity> fillAnchors(List<LiveDetailRecommendEntity> anchors) {
        // The given list itself is returned, not a copy, so the caller's later changes show in it.
        // Only null gets a new empty list.
        return anchors == null ? new ArrayList<>() : anchors;
    }

    /** Called once the active-users push has stored its switches; the list type and the fill read none of them. */
    public void onActiveSwitchesUpdated() {
    }
}
