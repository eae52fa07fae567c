package com.obveto.android.baselib.data.live.data.entity;

/**
 * A live room's basic information: its live type, which the gift list is asked for.
 */
public class LiveDetailBasicEntity {
    private int liveType;

    public int getLiveType() {
        return liveType;
    }
}
