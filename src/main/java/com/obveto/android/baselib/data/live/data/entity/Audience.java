package com.obveto.android.baselib.data.live.data.entity;

/**
 * One user online in a room.
 */
public class Audience {
}
