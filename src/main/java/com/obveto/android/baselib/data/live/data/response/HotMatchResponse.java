package com.obveto.android.baselib.data.live.data.response;

/**
 * The hot live rooms.
 */
public class HotMatchResponse {
}
