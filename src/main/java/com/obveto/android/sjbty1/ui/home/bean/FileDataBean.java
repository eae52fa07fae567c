/*
 * Adds only a url field, read through getUrl, on top of the inherited user-centre file data;
 * nothing shown here sets it.
 */
package com.obveto.android.sjbty1.ui.home.bean;

/**
 * An uploaded image as the server keeps it: the user centre's uploaded file under this package's name,
 * with its address.
 */
public class FileDataBean extends com.obveto.android.user.data.FileDataBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
