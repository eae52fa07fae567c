package com.obveto.android.baselib.data.live.data.entity;

/**
 * A page of the live-room list.
 */
public class AnchorResponse {
}
