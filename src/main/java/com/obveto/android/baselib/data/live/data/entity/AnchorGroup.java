package com.obveto.android.baselib.data.live.data.entity;

/**
 * One group of live rooms.
 */
public class AnchorGroup {
}
