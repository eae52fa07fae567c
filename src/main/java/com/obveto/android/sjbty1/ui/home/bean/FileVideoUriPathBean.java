/*
 * Immutable pair of a video's file path and its Uri as a string, both fixed in the constructor and
 * never changed.
 */
package com.obveto.android.sjbty1.ui.home.bean;

/**
 * A picked video: its file path and its Uri.
 */
public class FileVideoUriPathBean {
    private final String path;
    private final String uri;

    public FileVideoUriPathBean(String path, String uri) {
        this.path = path;
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    public String getUri() {
        return uri;
    }
}
