/*
 * Opens a URL in a WebView that fills the screen, under an optional title. start packs the URL,
 * the title and the title's visibility into intent extras. onCreate reads them back under the same
 * keys and builds the whole layout in code.
 */
package com.obveto.android.baselib.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows one H5 page under its title.
 */
public class WebActivity extends Activity {
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";
    public static final String KEY_SHOW_TITLE = "showTitle";

    public static void start(Context context, String url, String title, boolean showTitle, boolean showBack, int jsType) {
        Intent intent = new Intent(context, WebActivity.class)
                .putExtra(KEY_URL, url)
                .putExtra(KEY_TITLE, title)
                .putExtra(KEY_SHOW_TITLE, showTitle);
        // Starting an activity from a context that is not an Activity, such as the application,
        // requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, String url, String title, boolean showTitle, int jsType) {
        start(context, url, title, showTitle, true, jsType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(KEY_TITLE));
        title.setTextSize(17);
        title.setPadding(32, 32, 32, 32);
        // When the extra is missing, the title stays shown.
        title.setVisibility(getIntent().getBooleanExtra(KEY_SHOW_TITLE, true) ? View.VISIBLE : View.GONE);
        WebView webView = new WebView(this);
        // With a WebViewClient set, links tapped in the page load inside this view instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        root.addView(title);
        // A height of 0 with weight 1 makes the web view take all the height the title leaves.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }
}
