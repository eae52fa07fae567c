/*
 * Exposes methods that the anchor apply web page's JavaScript can call, and forwards them to the
 * hosting LoginDelaySplashActivity. bindContext or bindWebView must run first to store the
 * activity. Every bridge method then checks that the activity is non-null and not finishing, posts
 * UI work through runOnUiThread to a private do* helper, and swallows any exception with a stack
 * trace. back also posts true on the KEY_ANCHOR_APPLY_STATE_CHANGE bus key, which
 * EventDetailActivity observes to reload its result. onDestroy clears both references, after which
 * every bridge call does nothing.
 */
package com.obveto.android.main.anchor.activity;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obveto.android.baselib.data.UserInfo;
import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.baselib.web.WebActivity;
import com.obveto.android.baselib.web.provider.AnchorApplyJsProvider;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.main.R;

import org.json.JSONObject;

/**
 * 认证主播流程相关的js交互
 */
@Route
public class AnchorApplyJsInterface implements AnchorApplyJsProvider {

    private LoginDelaySplashActivity activity;
    private WebView webView;

    @Override
    public void bindContext(Context context) {
        if (context != null) {
            try {
                // A context that is not a LoginDelaySplashActivity throws ClassCastException here,
                // which is caught, so activity keeps its previous value, or stays null on the
                // first bind.
                activity = (LoginDelaySplashActivity) context;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void bindWebView(Context context, WebView webView) {
        bindContext(context);
        this.webView = webView;
    }

    @JavascriptInterface
    @Override
    public String getAnchorApplySaveParams() {
        // Stays empty if building the JSON throws, so the page receives an empty string rather
        // than an object.
        String res = "";
        try {
            JSONObject object = new JSONObject();
            String token = LoginManager.getToken();
            UserInfo info = LoginManager.getUserInfo();
            if (info != null) {
                object.put("userId", info.getUid());
                // The stored token wins, and the user info's token is used only when LoginManager
                // has none. For example, an empty stored token and a user info token of abc yield
                // token abc.
                if (TextUtils.isEmpty(token)) {
                    token = info.getToken();
                }
            }
            // If token is still null, org.json's put drops the key, so with no user info the
            // result can be {}.
            object.put("token", token);
            res = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @JavascriptInterface
    @Override
    public void showToastMsgShort(final String toastMsg) {
        try {
            if (activity != null && !activity.isFinishing()) {
                // Bridge methods are invoked on a WebView background thread, so view work is
                // posted to the UI thread instead of being run here.
                activity.runOnUiThread(() -> doShowToastShort(toastMsg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void forward(String url) {
        try {
            if (activity != null && !activity.isFinishing()) {
                // This overload builds the new page's title from the web_title_format string
                // filled with the app name; the other overload takes the title from the page.
                WebActivity.start(activity, url, AppUtils.getString(R.string.web_title_format, AppUtils.getAppName()), true, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void forward(String url, String title) {
        try {
            if (activity != null && !activity.isFinishing()) {
                WebActivity.start(activity, url, title, true, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void back() {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
            // Posted even when the activity is already gone, so observers such as
            // EventDetailActivity still reload the application state.
            LiveEventBus.get("KEY_ANCHOR_APPLY_STATE_CHANGE", Boolean.class).post(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void showToastMsgLong(final String toastMsg) {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(() -> doShowToastLong(toastMsg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void showDialogLoading() {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(this::doShowDialogLoading);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void hideDialogLoading() {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(this::doHideDialogLoading);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void showPageLoading() {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(this::doShowPageLoading);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void hidePageLoading() {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(this::doHidePageLoading);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void setPageTitle(final String title) {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(() -> doSetPageTitle(title));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void setOnBackPressed(final String onBackListener) {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(() -> doSetOnBackPressed(onBackListener));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void runAlbum(String onAlbumSelectListener) {
        try {
            if (activity != null && !activity.isFinishing()) {
                // Unlike the toast and loading calls, album and camera requests go straight to the
                // activity on the calling thread, along with the page's listener string.
                activity.runAlbum(onAlbumSelectListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void runCamera(String onCameraSelectListener) {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.runCamera(onCameraSelectListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void login() {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(this::doLogin);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getName() {
        return "anchorApplyJs";
    }

    @Override
    public void onDestroy() {
        // Dropping both references lets the activity and web view be released, and the null checks
        // in every bridge method turn later calls into no-ops.
        webView = null;
        activity = null;
    }

    /**
     * Runs on the UI thread via runOnUiThread; each do* helper forwards exactly one call to the
     * activity.
     */
    private void doShowToastShort(String toastMsg) {
        activity.showToastMsgShort(toastMsg);
    }

    private void doShowToastLong(String toastMsg) {
        activity.showToastMsgLong(toastMsg);
    }

    private void doShowDialogLoading() {
        activity.showDialogLoading();
    }

    private void doHideDialogLoading() {
        activity.hideDialogLoading();
    }

    private void doShowPageLoading() {
        activity.showPageLoading();
    }

    private void doHidePageLoading() {
        activity.hidePageLoading();
    }

    private void doSetPageTitle(String title) {
        activity.setPageTitle(title);
    }

    private void doSetOnBackPressed(String onBackListener) {
        activity.setOnBackPressedListener(onBackListener);
    }

    private void doLogin() {
        // Opens the login screen for a result with REQUEST_LOGIN as the request code, so the
        // outcome returns to the bound activity's onActivityResult.
        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(activity, LoginDelaySplashActivity.REQUEST_LOGIN);
    }
}
