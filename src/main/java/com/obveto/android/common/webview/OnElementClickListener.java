/*
 * Callback that HtmlWebView calls on the UI thread for taps inside article pages.
 */
package com.obveto.android.common.webview;

import java.util.List;

/**
 * Told of a tap on an article's link (type 1) or picture (type 2, with its index among the pictures).
 */
public interface OnElementClickListener {
    void onElementClick(String url, int type, int position, List<String> imgUrls);
}
