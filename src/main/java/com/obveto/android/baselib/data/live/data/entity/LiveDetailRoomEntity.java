/*
 * Holds only playUrl, which reads null when the room sent none.
 */
package com.obveto.android.baselib.data.live.data.entity;

/**
 * A live room's stream (pull) information: the stream's play URL.
 */
public class LiveDetailRoomEntity {
    private String playUrl;

    public String getPlayUrl() {
        return playUrl;
    }
}
