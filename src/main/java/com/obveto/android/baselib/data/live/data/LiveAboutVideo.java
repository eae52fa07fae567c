package com.obveto.android.baselib.data.live.data;

/**
 * A video related to an anchor.
 */
public class LiveAboutVideo {
}
