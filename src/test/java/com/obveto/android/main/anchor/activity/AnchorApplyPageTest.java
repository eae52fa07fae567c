/*
 * Opens LoginDelaySplashActivity through ARouter with the URL, title and JS type that
 * EventDetailActivity uses. It then calls AnchorApplyJsProvider, registered on the WebView as
 * "anchorApplyJs", the way page script would. The checks cover the title bar, the loading
 * placeholder, the rule and login pages, back handling, album pictures returned as data URLs, the
 * load error view, and a bridge that does nothing once the screen is destroyed. No server rule is
 * used; the URL is only compared with what the shadow WebView records.
 */
package com.obveto.android.main.anchor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obveto.android.baselib.data.UserInfo;
import com.obveto.android.baselib.web.WebActivity;
import com.obveto.android.baselib.web.provider.AnchorApplyJsProvider;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.common.utils.JsonUtil;
import com.obveto.android.main.R;
import com.obveto.android.user.ui.login.LoginRegisterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import backend.BackendRule;

/** The anchor application page as EventDetailActivity opens it, driven through its JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class AnchorApplyPageTest {
    /**
     * Port 1 keeps the URL local; the value is compared with what the shadow WebView records,
     * nothing more.
     */
    private static final String URL = "http://127.0.0.1:1/h5/anchor/apply.html";

    private ActivityController<LoginDelaySplashActivity> controller;
    private LoginDelaySplashActivity screen;
    private WebView webView;
    private AnchorApplyJsProvider bridge;

    @After
    public void close() {
        // The last test already destroys the screen, so it is torn down only while still alive.
        if (!screen.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private void open() {
        // A plain activity is the caller, so the intent ARouter starts can be read back from its
        // shadow.
        Activity caller = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/LIVE/LoginDelaySplashActivity")
                .withString("KEY_WEB_URL", URL)
                .withString("KEY_WEB_TITLE", "认证信息")
                .withInt("KEY_WEB_JS_TYPE", 204)
                .navigation(caller);
        // The routed intent is replayed into a controller, so the test owns the screen's
        // lifecycle.
        controller = Robolectric.buildActivity(LoginDelaySplashActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        screen = controller.get();
        webView = ((AnchorApplyWebFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.fl_web_container)).getWebView();
        // Taken from the shadow by its registered name, so the test uses the same instance the
        // page would.
        bridge = (AnchorApplyJsProvider) shadowOf(webView).getJavascriptInterface("anchorApplyJs");
    }

    private String title() {
        return ((TextView) screen.findViewById(R.id.title_bar_center_text)).getText().toString();
    }

    @Test
    public void thePageGetsTheUserAndSetsTheTitleTheLoadingAndOpensPages() throws Exception {
        LoginManager.saveUserInfo(JsonUtil.fromJson("{\"uid\":7,\"token\":\"t7\"}", UserInfo.class));
        open();
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        assertEquals("认证信息", title());
        // The save params carry the stored uid as userId along with the token, as JSON.
        assertEquals("{\"userId\":7,\"token\":\"t7\"}", bridge.getAnchorApplySaveParams());

        // A title from the page comes through the chrome client and is awaited, while setPageTitle
        // below is checked at once.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "填写资料");
        BackendRule.await(() -> "填写资料".equals(title()));
        bridge.setPageTitle("上传证件");
        assertEquals("上传证件", title());
        bridge.showPageLoading();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.placeholder_view).getVisibility());
        bridge.hidePageLoading();
        assertEquals(View.GONE, screen.findViewById(R.id.placeholder_view).getVisibility());

        ShadowActivity shadow = shadowOf(screen);
        // forward must open WebActivity with the given URL and title as extras.
        bridge.forward("http://127.0.0.1:1/h5/rule.html", "规则");
        Intent web = shadow.getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/h5/rule.html", web.getStringExtra(WebActivity.KEY_URL));
        assertEquals("规则", web.getStringExtra(WebActivity.KEY_TITLE));

        // login starts LoginRegisterActivity for a result, and a RESULT_OK reply must reload the
        // page exactly once.
        bridge.login();
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        assertEquals(LoginRegisterActivity.class.getName(), login.intent.getComponent().getClassName());
        shadow.receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void theBackKeyAndAPictureFromTheAlbumGoBackToThePage() throws Exception {
        open();
        ShadowWebView web = shadowOf(webView);
        // With history available, the first back goes back in the WebView instead of closing the
        // screen.
        web.setCanGoBack(true);
        screen.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        // Once the page registers a function name, back calls that function instead of going back
        // in history.
        bridge.setOnBackPressed("onBack");
        screen.onBackPressed();
        assertEquals("onBack()", web.getLastEvaluatedJavascript());

        File picture = File.createTempFile("card", ".jpg");
        // The file holds arbitrary bytes; only their Base64 form is compared below.
        Files.writeString(picture.toPath(), "JPEGDATA");
        bridge.runAlbum("onPicture");
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        // The picked file's URI comes back as the activity result; the bridge encodes the file as
        // a JPEG data URL and passes it to the registered function.
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        String encoded = Base64.getEncoder().encodeToString("JPEGDATA".getBytes());
        assertEquals("onPicture('data:image/jpeg;base64," + encoded + "')", web.getLastEvaluatedJavascript());
    }

    @Test
    public void backClosesThePageAndTellsTheResultScreen() {
        List<Boolean> changes = new ArrayList<>();
        Observer<Boolean> observer = changes::add;
        // Observed before opening, so the post that back makes is not missed; removed in finally,
        // so later tests do not add to this list.
        LiveEventBus.get("KEY_ANCHOR_APPLY_STATE_CHANGE", Boolean.class).observeForever(observer);
        try {
            open();
            bridge.back();
            assertTrue(screen.isFinishing());
            BackendRule.await(() -> !changes.isEmpty());
        } finally {
            LiveEventBus.get("KEY_ANCHOR_APPLY_STATE_CHANGE", Boolean.class).removeObserver(observer);
        }
    }

    @Test
    public void aPageThatFailsToLoadShowsTheErrorAndATapReloadsIt() {
        open();
        // Only the URL and the main-frame flag matter; the other members return fixed values to
        // complete the interface.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(URL);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return null;
            }
        }, null);
        // The page finishing follows the error as in a real failed load, and only then is the
        // placeholder checked.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, URL);
        AnchorApplyWebFragment page = (AnchorApplyWebFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.fl_web_container);
        // The placeholder's second child holds the message and takes the retry tap.
        TextView message = (TextView) page.getPlaceholderView().getChildAt(1);
        assertEquals(View.VISIBLE, page.getPlaceholderView().getVisibility());
        assertEquals("网络出了小差，连接失败~", message.getText().toString());
        message.performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void aClosedPageIgnoresTheBridge() {
        open();
        controller.pause().stop().destroy();
        // After destroy, bridge calls must neither show a toast nor start a screen.
        bridge.showToastMsgShort("已提交");
        bridge.login();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
