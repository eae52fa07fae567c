package com.obveto.android.common.sharesdk;

/**
 * What an invitation shares: a title, a text and the address it leads to.
 */
public class ShareSdkParamBean {
    private final String title;
    private final String text;
    private final String url;
    private final String titleUrl;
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
     * The key, invite code, user id and type name the sharer to a share service; the system's share
     * sheet, which this app shares through, takes none of them.
     */
    public ShareSdkParamBean(String title, String key, String text, String url, String inviteCode, String uid, String type) {
        this.title = title;
        this.text = text;
        this.url = url;
        this.titleUrl = key;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    /** The link the title leads to. */
    public String getTitleUrl() {
        return titleUrl;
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
