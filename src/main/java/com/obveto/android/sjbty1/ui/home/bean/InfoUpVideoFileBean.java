/*
 * Immutable result of one video upload, an int state with an untyped payload; what the payload
 * holds depends on the state, so the reader checks getState before casting getData.
 */
package com.obveto.android.sjbty1.ui.home.bean;

/**
 * How a video's upload went: state 0 when it went up, else the failure's message as data.
 */
public class InfoUpVideoFileBean {
    private final int state;
    private final Object data;

    public InfoUpVideoFileBean(int state, Object data) {
        this.state = state;
        this.data = data;
    }

    public int getState() {
        return state;
    }

    public Object getData() {
        return data;
    }
}
