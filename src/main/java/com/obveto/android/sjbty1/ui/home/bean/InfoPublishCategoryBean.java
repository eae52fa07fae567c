/*
 * Read-only pair of a category's id and display name; PublishBaseActivity maps lists of these into
 * parallel name and id lists.
 */
package com.obveto.android.sjbty1.ui.home.bean;

/**
 * A category a video is published in.
 */
public class InfoPublishCategoryBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
