package com.obveto.android.baselib.data.live.data.entity;

/**
 * One anchor recommended in a live room.
 */
public class LiveDetailRecommendEntity {
}
