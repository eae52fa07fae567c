/*
 * Immutable snapshot of a video post before upload, built from a composer's fields and returned by
 * getPublishData. Title, content, path and uri have getters; tags and category are kept but have
 * no getters here.
 */
package com.obveto.android.sjbty1.ui.home.bean;

import java.util.ArrayList;

/**
 * A video post's draft: its title, text, video, tags and category.
 */
public class PublishVideoDataBean {
    private final String title;
    private final String content;
    private final String path;
    private final String uri;
    /**
     * The list reference is stored as given, so later changes by the caller show through.
     */
    private final ArrayList<IndexLableLetterBean> tags;
    private final InfoPublishCategoryBean category;

    public PublishVideoDataBean(String title, String content, String path, String uri,
                                ArrayList<IndexLableLetterBean> tags, InfoPublishCategoryBean category) {
        this.title = title;
        this.content = content;
        this.path = path;
        this.uri = uri;
        this.tags = tags;
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPath() {
        return path;
    }

    public String getUri() {
        return uri;
    }
}
