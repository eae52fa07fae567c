package com.obveto.android.baselib.data.live.data.entity;

/**
 * A live room's stream (pull) information.
 */
public class LiveDetailRoomEntity {
}
