package com.obveto.android.baselib.data.live.data.entity;

/**
 * One anchor the user follows.
 */
public class AttentionEntity {
}
