package com.obveto.android.common.sharesdk;

/**
 * What an invitation shares: a title, a text and the address it leads to.
 */
public class ShareSdkParamBean {
    private final String title;
    private final String text;
    private final String url;

    /**
     * The key, invite code, user id and type name the sharer to a share service; the system's share
     * sheet, which this app shares through, takes none of them.
     */
    public ShareSdkParamBean(String title, String key, String text, String url, String inviteCode, String uid, String type) {
        this.title = title;
        this.text = text;
        this.url = url;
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
}
