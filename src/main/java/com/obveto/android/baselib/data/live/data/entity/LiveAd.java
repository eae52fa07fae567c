/*
 * Carries only the hidden flag, which stays false until setHidden is called.
 */
package com.obveto.android.baselib.data.live.data.entity;

/**
 * A live room's interactive ad; hidden when the room has none to show.
 */
public class LiveAd {
    private boolean hidden;

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
