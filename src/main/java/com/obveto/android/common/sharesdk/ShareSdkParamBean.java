/*
 * Holds the strings a share needs, set once by either constructor, plus three micro-video fields
 * set afterwards through setters. getUrl and getImageUrl both return the same url field.
 */
package com.obveto.android.common.sharesdk;

/**
 * What a share carries: a title, the address the title links to, a text, and the address or
 * picture of the fourth argument.
 */
public class ShareSdkParamBean {
    private final String title;
    private final String titleUrl;
    private final String text;
    private final String url;
    /**
     * Until their setters run, these three hold false, 0 and null.
     */
    private boolean microVideo;
    private int shareType;
    private String microVideoId;

    /** Title, the link the title leads to, text, image and link. */
    public ShareSdkParamBean(String title, String titleUrl, String text, String imageUrl, String url) {
        this.title = title;
        this.titleUrl = titleUrl;
        this.text = text;
        this.url = url;
    }

    /**
     * The invite code, user id and type name the sharer to a share service; the system's share
     * sheet, which this app shares through, takes none of them.
     */
    public ShareSdkParamBean(String title, String titleUrl, String text, String url, String inviteCode, String uid, String type) {
        this.title = title;
        this.titleUrl = titleUrl;
        this.text = text;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    /** The address the title links to: an article's or post's web page. */
    public String getTitleUrl() {
        return titleUrl;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    /** The fourth argument of the seven as an article's or post's picture. */
    public String getImageUrl() {
        return url;
    }

    public void setMicroVideo(boolean microVideo) {
        this.microVideo = microVideo;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setMicroVideoId(String microVideoId) {
        this.microVideoId = microVideoId;
    }

    public String getMicroVideoId() {
        return microVideoId;
    }
}
