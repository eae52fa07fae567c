/*
 * Declares the bridge an ARouter provider exposes to the anchor application page: binding to a
 * context and a web view, page navigation, toasts, loading indicators, album and camera pickers,
 * login, and the saved form parameters. Implementations are looked up by this interface type.
 */
package com.obveto.android.baselib.web.provider;

import android.content.Context;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The JS bridge of the anchor application page, found by its type and added to the page's web view
 * under getName().
 */
public interface AnchorApplyJsProvider extends IProvider {

    /**
     * No setup is done when ARouter creates the provider; context and view come later through
     * bindContext and bindWebView.
     */
    @Override
    default void init(Context context) {
    }

    void bindContext(Context context);

    void bindWebView(Context context, WebView webView);

    String getAnchorApplySaveParams();

    void showToastMsgShort(String toastMsg);

    void showToastMsgLong(String toastMsg);

    void forward(String url);

    void forward(String url, String title);

    void back();

    void showDialogLoading();

    void hideDialogLoading();

    void showPageLoading();

    void hidePageLoading();

    void setPageTitle(String title);

    void setOnBackPressed(String onBackListener);

    void runAlbum(String onAlbumSelectListener);

    void runCamera(String onCameraSelectListener);

    void login();

    String getName();

    void onDestroy();
}
