/*
 * Immutable request body for publishing an uploaded video post, built once with every value and
 * read back through getters. Unlike PublishVideoDataBean it holds the cover and video addresses
 * rather than a local path and Uri.
 */
package com.obveto.android.sjbty1.ui.home.bean;

import java.util.ArrayList;

/**
 * A video post whose video is uploaded, ready to publish: its title, text, cover and video addresses,
 * type and tags.
 */
public class VideoUpBean {
    private final String title;
    private final String content;
    private final String videoFaceFile;
    private final String videoFile;
    /**
     * The post's type; PublishBaseActivity.getPublishType always returns 2, its video type.
     */
    private final int type;
    /**
     * Stored by reference, as the caller built it.
     */
    private final ArrayList<IndexLableLetterBean> paramTagsList;

    public VideoUpBean(String title, String content, String videoFaceFile, String videoFile, int type,
                       ArrayList<IndexLableLetterBean> paramTagsList) {
        this.title = title;
        this.content = content;
        this.videoFaceFile = videoFaceFile;
        this.videoFile = videoFile;
        this.type = type;
        this.paramTagsList = paramTagsList;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getVideoFaceFile() {
        return videoFaceFile;
    }

    public String getVideoFile() {
        return videoFile;
    }

    public int getType() {
        return type;
    }

    public ArrayList<IndexLableLetterBean> getParamTagsList() {
        return paramTagsList;
    }
}
