/*
 * Hosts a web page in a RegisterInfoWebFragment and gives that page actions on the host activity.
 * launch requires a logged-in user and passes the anchor id, page URL and user id as extras.
 * getIntentData turns these into a query-extended URL bundled as fragment arguments, and initView
 * then attaches the fragment with those arguments. onBackPressed first asks the page through
 * JavaScript whether it handles back itself; otherwise it posts true on the
 * "KEY_H5_ACTIVITIES_RESULT" event bus key and finishes. Other public methods start the anchor's
 * live room, copy a link to the clipboard and save a Base64 image to a file.
 */
package com.obveto.android.main.ui.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.cjt2325.cameralibrary.util.FileUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.obveto.android.base.constant.LiveConstant;
import com.obveto.android.baselib.data.UserInfo;
import com.obveto.android.baselib.utils.DefaultV;
import com.obveto.android.common.base.SystemBarActivity;
import com.obveto.android.common.baserx.OnRxMainListener;
import com.obveto.android.common.baserx.OnRxSubListener;
import com.obveto.android.common.baserx.RxScheduler;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.launcher.LiveLauncher;
import com.obveto.android.launcher.entity.LiveParams;
import com.obveto.android.main.R;
import com.obveto.android.main.ui.fragment.RegisterInfoWebFragment;

import java.io.File;

/**
 * 收藏相关列表 ， 新版
 */
public class CollectionNoteListV2Activity extends SystemBarActivity {
    /**
     * Looked up in initView; bindEvent attaches the click handler only if the view is already
     * non-null at that point.
     */
    private ImageView backButton;
    private RegisterInfoWebFragment webFragment;

    /**
     * Built in getIntentData and handed to the fragment in initView, so getIntentData must run
     * first or the fragment receives null arguments.
     */
    private Bundle webArguments;

    /**
     * Taken from the "hotAnchorId" extra; both anchor handlers start the live room from this
     * value.
     */
    private String anchorId;

    /**
     * Returns without starting anything when LoginManager has no user. The uid is sent as text
     * through "" + uid, which getIntentData reads back with getStringExtra.
     */
    public static void launch(Activity activity, String hotAnchorId, String activitiesUrl, boolean saveFavorite) {

        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo == null) {
            return;
        }
        Intent intent = new Intent(activity, CollectionNoteListV2Activity.class);
        intent.putExtra("hotAnchorId", hotAnchorId);
        intent.putExtra("activitiesUrl", activitiesUrl);
        intent.putExtra("userId", "" + userInfo.getUid());
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection_note_list_v2;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(getStatusBarColor())
                .navigationBarColor(R.color.white)
                .init();
    }
    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        if (backButton != null) {
            backButton.setOnClickListener(v -> onBackClick(v));
        }
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        // A missing intent ends the activity before any field is set.
        if (intent == null) {
            finish();
            return;
        }
        anchorId = intent.getStringExtra("hotAnchorId");
        String userId = intent.getStringExtra("userId");
        // Fixed parameters are appended with '&', so the given URL is expected to already carry a
        // query. For example, "P?x=1" with user "42" and anchor "7" becomes
        // "P?x=1&chanel=1&userId=42&anchorId=7". A missing extra is concatenated as the text
        // "null".
        String activitiesUrl = intent.getStringExtra("activitiesUrl") + "&chanel=1&userId=" + userId
                + "&anchorId=" + anchorId;

        webArguments = new Bundle();
        // The fragment receives the page URL and title under these two string keys.
        webArguments.putString("KEY_WEB_URL", activitiesUrl);
        webArguments.putString("KEY_WEB_TITLE", LiveConstant.ACTIVITIES_WEB_TITLE);
    }
    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void initView() {
        backButton = findView(R.id.iv_back);
        // A failure while creating or committing the transaction is only logged, and the activity
        // stays open without the page.
        try {
            webFragment = new RegisterInfoWebFragment();
            webFragment.setArguments(webArguments);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_web_container, webFragment);
            transaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void onBackClick(View view) {
        onBackPressed();
    }
    /**
     * 跳转主播
     */
    public void onAnchorClick(String data) {
        // Starts the live room for the anchor id from the intent; when there is no id, a short
        // toast is shown instead.
        if (!TextUtils.isEmpty(anchorId)) {
            LiveLauncher.startLive(this, new LiveParams(anchorId));
        } else {
            showToastMsgShort("主播Id不能为空~");
        }
    }

    /**
     * 跳转主播
     */
    public void onAnchorInfoClick(String data) {
        // Behaves exactly like onAnchorClick, using the same anchor id and the same toast.
        if (!TextUtils.isEmpty(anchorId)) {
            LiveLauncher.startLive(this, new LiveParams(anchorId));
        } else {
            showToastMsgShort("主播Id不能为空~");
        }
    }

    /**
     * 复制链接
     */
    public void copyLink(String url) {
        String link = DefaultV.nonNull(url);

        // 获取系统剪贴板
        ClipboardManager clipboard = (ClipboardManager) getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The trimmed link replaces the current clipboard content, and the long success toast
        // follows without any further check.
        clipboard.setText(link.trim());

        showToastMsgLong("链接已复制成功\n去微信分享给好友吧～");
    }
    @Override
    public void onBackPressed() {
        // When there is no fragment, the back press does nothing.
        if (webFragment != null) {
            WebView webView = webFragment.getWebView();
            // JavaScript runs only when the page has loaded without error and allows H5 back; in
            // every other case the result is posted and the activity closes directly.
            if (webView != null && webFragment.isPageLoaded() && !webFragment.isLoadError() && webFragment.isH5BackEnabled()) {
                // evaluateJavascript delivers the script result JSON-encoded, so a returned string
                // arrives wrapped in quotes. A reply of "\"isProxy\"" means the page handled back
                // itself and the activity stays open. Any other reply, including "null", posts
                // true and finishes.
                webView.evaluateJavascript("javascript:toWebGoBack1()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String reply) {
                        // The reply can arrive after the activity has started finishing; in that
                        // case nothing more is done.
                        if (CollectionNoteListV2Activity.this.isFinishing()) {
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (!"\"isProxy\"".equals(reply)) {
                                        LiveEventBus.get("KEY_H5_ACTIVITIES_RESULT", Boolean.class)
                                                .post(true);
                                        CollectionNoteListV2Activity.this.finish();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            } else {
                LiveEventBus.get("KEY_H5_ACTIVITIES_RESULT", Boolean.class)
                        .post(true);
                finish();
            }
        }
    }

    /**
     * Decodes and saves on a worker thread through RxScheduler, then reports on the main thread.
     * An undecodable bitmap or any exception yields an empty path, which the main-thread callback
     * shows as a failure.
     */
    public void saveImage(String imgStr) {
        RxScheduler.execute(new OnRxSubListener<String>() {
            @Override
            public String onSubThread() {
                try {
                    byte[] imgByte = Base64.decode(imgStr, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
                    if (bitmap == null) {
                        return "";
                    }
                    return FileUtil.saveBitmap("dq", bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        }, new OnRxMainListener<String>() {
            @Override
            public void onMainThread(@NonNull String filePath) {
                if (TextUtils.isEmpty(filePath)) {
                    ToastUtils.show("保存失败，请稍后重试");
                } else {
                    ToastUtils.show("图片已保存至本地");

                    // A media scanner broadcast for the saved file lets the system media store
                    // index it.
                    Uri fileUri = Uri.fromFile(new File(filePath));
                    Intent scanIntent =new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri);
                    sendBroadcast(scanIntent);
                }
            }
        });
    }
}
