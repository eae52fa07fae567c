package com.obveto.android.baselib.data.live.data.entity;

/**
 * The live rooms of the anchors the user follows.
 */
public class AttentionLivingEntity {
}
