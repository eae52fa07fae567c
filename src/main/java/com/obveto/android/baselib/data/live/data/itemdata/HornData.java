package com.obveto.android.baselib.data.live.data.itemdata;

/**
 * A page of the user's horns.
 */
public class HornData {
}
