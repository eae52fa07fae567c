package com.obveto.android.baselib.data.live.data.anchor.data;

/**
 * The VIP seats of an anchor's room.
 */
public class AnchorVipSeatList {
}
