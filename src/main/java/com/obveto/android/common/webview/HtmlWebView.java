/*
 * A WebView that loads an article's HTML and forwards taps from its page script to a listener. The
 * view registers itself as the JavaScript bridge; the page calls click, and click posts the
 * listener call to the UI thread. Call release last, because it removes the bridge and destroys
 * the view.
 */
package com.obveto.android.common.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.Arrays;
import java.util.List;

/**
 * Shows an article's page. Taps on its links and pictures reach the listener through the page's
 * "element" bridge: the page calls element.click(url, type, index, the pictures joined by ",").
 */
public class HtmlWebView extends WebView {
    /**
     * The single listener; null until setOnElementClick is called, and taps arriving before then
     * are dropped.
     */
    private OnElementClickListener listener;

    public HtmlWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "element");
    }

    public void setOnElementClick(OnElementClickListener listener) {
        this.listener = listener;
    }

    /**
     * WebView calls this on its own JavaScript thread rather than the UI thread, which is why the
     * listener call is posted.
     */
    @JavascriptInterface
    public void click(String url, int type, int position, String imgUrls) {
        if (listener != null) {
            // A null picture list becomes empty, and "a.jpg,b.jpg" splits into two items. The list
            // Arrays.asList returns has a fixed size.
            List<String> urls = Arrays.asList(imgUrls == null ? new String[0] : imgUrls.split(","));
            post(() -> listener.onElementClick(url, type, position, urls));
        }
    }

    public void setDocHtml(HtmlParseData data) {
        if (data != null) {
            // Null data is ignored, so the current page stays on screen.
            loadDataWithBaseURL(null, data.getHtml(), "text/html", "utf-8", null);
        }
    }

    public void release() {
        removeJavascriptInterface("element");
        destroy();
    }
}
