/*
 * Wraps article content in a fixed HTML shell and returns it with the title, date and author as
 * HtmlParseData.
 */
package com.obveto.android.utils;

import com.obveto.android.common.webview.HtmlParseData;

/**
 * Builds the pages that the app's WebViews show.
 */
public final class WebViewUtils {
    private WebViewUtils() {
    }

    /**
     * An article's page: its HTML content in a page scaled to the screen, titled by its title, with
     * the date under the title and the author as the source.
     */
    public static HtmlParseData buildArticleHtml(String nickName, String createdDate, String title, String content) {
        // The viewport tag sets the page to the device width, and the image rule shrinks wider
        // images to fit while keeping their aspect ratio.
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto}</style></head><body>"
                + content + "</body></html>";
        return new HtmlParseData(title, createdDate, nickName, html);
    }
}
