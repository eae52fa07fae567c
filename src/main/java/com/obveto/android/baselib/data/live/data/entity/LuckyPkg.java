package com.obveto.android.baselib.data.live.data.entity;

/**
 * One red envelope of a room.
 */
public class LuckyPkg {
}
