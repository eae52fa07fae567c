/*
 * Holds an article's parsed parts in immutable fields. The fields are set once in the constructor
 * and read back through the getters.
 */
package com.obveto.android.common.webview;

/**
 * An article ready to show: the page's HTML with the title, the line under it and the source.
 */
public class HtmlParseData {
    private final String title;
    private final String subTitle;
    private final String source;
    private final String html;

    /**
     * Keeps each argument as given. Nothing checks for null, so any getter may return null.
     */
    public HtmlParseData(String title, String subTitle, String source, String html) {
        this.title = title;
        this.subTitle = subTitle;
        this.source = source;
        this.html = html;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSource() {
        return source;
    }

    /** The whole page, for a WebView. */
    public String getHtml() {
        return html;
    }
}
