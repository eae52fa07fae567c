package com.obveto.android.baselib.data.live.data.itemdata;

/**
 * One reward of a registration activity.
 */
public class LoginGift {
}
