package com.obveto.android.baselib.data.live;

/**
 * The answer to a gift given in a live room.
 */
public class GiftPointLive {
}
