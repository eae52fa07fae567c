package com.obveto.android.baselib.data.live.data.entity;

/**
 * A live room's heat.
 */
public class AnchorHotNum {
}
