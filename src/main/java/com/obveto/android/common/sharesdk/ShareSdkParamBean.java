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

    /** The fourth argument as an article's or post's picture. */
    public String getImageUrl() {
        return url;
    }
}
