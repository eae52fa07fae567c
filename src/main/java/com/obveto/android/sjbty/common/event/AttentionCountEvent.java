/*
 * Immutable payload carrying a followed-match count for one sport; type is carried alongside it
 * unchanged, with nothing here reading it.
 */
package com.obveto.android.sjbty.common.event;

/**
 * Posted on "KEY_ATTENTION_COUNT_EVENT": how many matches of a sport the user follows.
 */
public class AttentionCountEvent {
    public final int count;
    public final int sportType;
    public final int type;

    public AttentionCountEvent(int count, int sportType, int type) {
        this.count = count;
        this.sportType = sportType;
        this.type = type;
    }
}
