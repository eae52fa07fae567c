/*
 * Subclasses get a ready web page. onCreateView inflates the layout, and onViewCreated wires the
 * views and clients in initView and then loads the URL. The WebViewClient moves the placeholder
 * through loading, content and error using the loadError flag, while the WebChromeClient passes
 * page titles to onTitleChanged. When the arguments ask for it, a bridge object is looked up
 * through ARouter and exposed to the page, and onDestroyView releases the bridge before the web
 * view.
 */
package com.obveto.android.baselib.newWeb;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obveto.android.baselib.R;
import com.obveto.android.baselib.web.provider.AnchorApplyJsProvider;
import com.obveto.android.baselib.widget.placeholder.PlaceholderView;
import com.obveto.android.common.widget.CommonTitleBar;

/**
 * An H5 page in a web view: its address and title come in the arguments KEY_WEB_URL and
 * KEY_WEB_TITLE, and KEY_WEB_JS_TYPE names the JS bridge the page talks to. The placeholder covers
 * the page while it loads and when it fails, and a tap on the failure loads it again.
 */
public abstract class BaseScrollWebFragment extends Fragment {
    /**
     * KEY_WEB_URL and KEY_WEB_TITLE are read as strings and KEY_WEB_JS_TYPE as an int.
     * requireArguments throws when the fragment has no arguments.
     */
    public static final String KEY_WEB_URL = "KEY_WEB_URL";
    public static final String KEY_WEB_TITLE = "KEY_WEB_TITLE";
    public static final String KEY_WEB_JS_TYPE = "KEY_WEB_JS_TYPE";
    /** The bridge of the anchor application page. */
    public static final int JS_TYPE_ANCHOR_APPLY = 204;

    private View rootView;
    private CommonTitleBar titleBar;
    private WebView webView;
    private PlaceholderView placeholderView;
    private AnchorApplyJsProvider jsProvider;
    /**
     * Set only for a main-frame error and cleared on each page start. onPageFinished still fires
     * after a failed load, so this flag keeps it from replacing the error view with the content.
     */
    private boolean loadError;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_scroll_web, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Loading waits until initView has run, so the clients are in place before the first
        // onPageStarted.
        webView.loadUrl(requireArguments().getString(KEY_WEB_URL));
    }

    /**
     * Override to return false to hide the bar. The title is still set on the bar either way.
     */
    protected boolean shouldShowTitleBar() {
        return true;
    }

    /** The page's own title, once it has one. */
    protected void onTitleChanged(String title) {
        titleBar.setCenterTitle(title);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    protected void initView() {
        titleBar = rootView.findViewById(R.id.web_title_bar);
        webView = rootView.findViewById(R.id.web_view);
        placeholderView = rootView.findViewById(R.id.web_placeholder);
        titleBar.setVisibility(shouldShowTitleBar() ? View.VISIBLE : View.GONE);
        titleBar.setCenterTitle(requireArguments().getString(KEY_WEB_TITLE));
        // The left button finishes the whole host activity, not just this fragment.
        titleBar.setListener((v, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                requireActivity().finish();
            }
        });
        // Retry reloads the current page, which fires onPageStarted and so clears loadError.
        placeholderView.setPageErrorRetryListener(v -> webView.reload());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadError = false;
                placeholderView.showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!loadError) {
                    placeholderView.showContent();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures switch to the error view, so a missing image or script
                // leaves the page shown.
                if (request.isForMainFrame()) {
                    loadError = true;
                    placeholderView.showError("网络出了小差，连接失败~");
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                onTitleChanged(title);
            }
        });
        // getInt returns 0 when the key is absent, so pages without a type get no bridge.
        if (requireArguments().getInt(KEY_WEB_JS_TYPE) == JS_TYPE_ANCHOR_APPLY) {
            jsProvider = ARouter.getInstance().navigation(AnchorApplyJsProvider.class);
            // navigation returns null when no provider is registered, and the page then loads
            // without the bridge.
            if (jsProvider != null) {
                jsProvider.bindWebView(requireActivity(), webView);
                webView.addJavascriptInterface(jsProvider, jsProvider.getName());
            }
        }
    }

    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onDestroyView() {
        if (jsProvider != null) {
            jsProvider.onDestroy();
        }
        // The web view is destroyed here, so getWebView must not be used once the view is gone.
        webView.destroy();
        super.onDestroyView();
    }
}
