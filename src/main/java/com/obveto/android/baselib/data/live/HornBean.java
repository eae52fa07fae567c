package com.obveto.android.baselib.data.live;

/**
 * One horn (room-wide message) of the user.
 */
public class HornBean {
}
