package com.obveto.android.baselib.data.live.data.entity;

/**
 * An anchor's profile.
 */
public class AnchorDetailEntity {
}
