/*
 * Immutable pairing of a sport with followed match ids; the list reference is stored as passed, so
 * later changes made through it show through the event.
 */
package com.obveto.android.sjbty.common.event;

import java.util.ArrayList;

/**
 * Posted on "KEY_MatchAttDatas": the ids of the matches of a sport the user follows.
 */
public class AttentionMatchsEvent {
    public final int sportType;
    public final ArrayList<Integer> matchIds;

    public AttentionMatchsEvent(int sportType, ArrayList<Integer> matchIds) {
        this.sportType = sportType;
        this.matchIds = matchIds;
    }
}
