/*
 * Serializable carrier of the anchor id, so it can travel in an Intent or a Bundle.
 */
package com.obveto.android.launcher.entity;

import java.io.Serializable;

/** What opens an anchor's live page: the anchor. */
public class LiveParams implements Serializable {
    private final String anchorId;

    public LiveParams(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getAnchorId() {
        return anchorId;
    }
}
