package com.obveto.android.baselib.data.live.data.entity;

/**
 * One popular search word.
 */
public class LiveSearchPopular {
}
