/*
 * An immutable event: its type code and id are fixed when it is constructed.
 */
package com.obveto.android.sjbty1.ui.community.bean;

/**
 * Posted when a post (type 1) or a reply (type 2) was deleted, with its id.
 */
public class DeleteTopicDetial {
    private final int type;
    private final String id;

    public DeleteTopicDetial(int type, String id) {
        this.type = type;
        this.id = id;
    }
}
