/*
 * Builds its WebView in code, enables JavaScript, and records load completion and errors through
 * the WebViewClient for the host to query. Calls from the page are forwarded on the main thread to
 * the hosting CollectionNoteListV2Activity; under any other activity they are dropped. Only the
 * back-handling flag is kept in the fragment itself.
 */
package com.obveto.android.main.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obveto.android.main.ui.activity.CollectionNoteListV2Activity;

/**
 * An anchor's activities page (the "KEY_WEB_URL" argument) in a WebView. The page reaches its host
 * screen through the JS object {@link #JS_NAME}: the anchor, copying a link, saving an image, and
 * whether it handles back itself.
 */
public class RegisterInfoWebFragment extends Fragment {
    public static final String JS_NAME = "anchorActivitiesJs";

    private WebView webView;
    /**
     * Set by onPageFinished and never reset, so it stays true after a later failed load.
     */
    private boolean pageLoaded;
    /**
     * Set by the four-argument onReceivedError and never cleared, even when the page is reloaded.
     */
    private boolean loadError;
    private boolean h5BackEnabled = true;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pageLoaded = true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                loadError = true;
            }
        });
        // Registered before loadUrl, so the object exists when the page's scripts first run.
        webView.addJavascriptInterface(new JsBridge(), JS_NAME);
        webView.loadUrl(requireArguments().getString("KEY_WEB_URL"));
        return webView;
    }

    public WebView getWebView() {
        return webView;
    }

    public boolean isPageLoaded() {
        return pageLoaded;
    }

    public boolean isLoadError() {
        return loadError;
    }

    /** Whether back is first handed to the page; so until the page says otherwise. */
    public boolean isH5BackEnabled() {
        return h5BackEnabled;
    }

    /** The calls of the page, run on the main thread on the host screen. */
    private class JsBridge {
        /**
         * JS interface methods run on a background thread, so each call is posted to the UI
         * thread. getActivity is null after detach, and instanceof fails on null, so calls made
         * then are dropped.
         */
        private void onHost(java.util.function.Consumer<CollectionNoteListV2Activity> call) {
            FragmentActivity activity = getActivity();
            if (activity instanceof CollectionNoteListV2Activity) {
                activity.runOnUiThread(() -> call.accept((CollectionNoteListV2Activity) activity));
            }
        }

        @JavascriptInterface
        public void onAnchorClick(String data) {
            onHost(host -> host.onAnchorClick(data));
        }

        @JavascriptInterface
        public void onAnchorInfoClick(String data) {
            onHost(host -> host.onAnchorInfoClick(data));
        }

        @JavascriptInterface
        public void copyLink(String url) {
            onHost(host -> host.copyLink(url));
        }

        @JavascriptInterface
        public void saveImage(String base64) {
            onHost(host -> host.saveImage(base64));
        }

        @JavascriptInterface
        public void setH5BackEnabled(boolean enabled) {
            // Unlike the other calls, this one needs no host and is stored directly.
            h5BackEnabled = enabled;
        }
    }
}
