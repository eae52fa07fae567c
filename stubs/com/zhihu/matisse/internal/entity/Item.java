/* Stand-in for Matisse's picked item: its MIME type and file path. */
package com.zhihu.matisse.internal.entity;

import java.io.Serializable;

public class Item implements Serializable {
    public final String mimeType;
    public final String path;

    public Item(String mimeType, String path) {
        this.mimeType = mimeType;
        this.path = path;
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }
}
