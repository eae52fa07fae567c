package com.obveto.android.baselib.data.live.data.entity;

/**
 * The anchor types.
 */
public class Anchor {
}
