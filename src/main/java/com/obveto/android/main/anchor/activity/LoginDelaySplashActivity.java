/*
 * Hosts an AnchorApplyWebFragment and relays the page's requests. Title changes arrive over
 * LiveEventBus on a key suffixed with this activity's hashCode, so only this instance receives
 * them. The back key either runs the page's registered JS function or lets the fragment go back or
 * finish. A picture request stores the callback name and starts the album or the camera.
 * onActivityResult then encodes the result as a base64 data URL and calls that function with it,
 * while a login result reloads the page instead.
 */
package com.obveto.android.main.anchor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obveto.android.baselib.widget.placeholder.PlaceholderView;
import com.obveto.android.common.base.SystemBarActivity;
import com.obveto.android.common.widget.CommonTitleBar;
import com.obveto.android.main.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The anchor application page ("/LIVE/LoginDelaySplashActivity"): the H5 form of KEY_WEB_URL under
 * the title KEY_WEB_TITLE, with the bridge of KEY_WEB_JS_TYPE. The page may set the title, take over
 * the back key with a JS function, and ask for a picture from the album or the camera, which it gets
 * back as a data URL through the JS function it named.
 */
public class LoginDelaySplashActivity extends SystemBarActivity {
    private static final int REQUEST_ALBUM = 2001;
    private static final int REQUEST_CAMERA = 2002;
    /**
     * Package-visible request code; any result with it reloads the page, whatever the result code.
     */
    static final int REQUEST_LOGIN = 3000;

    private CommonTitleBar titleBar;
    private PlaceholderView placeholderView;
    private AnchorApplyWebFragment webFragment;
    /**
     * Holds the name of a JS function, not a script; empty or null means the back key is handled
     * natively.
     */
    private String onBackPressedListener;
    /**
     * Kept until the next picture request, so each result goes to the function named most
     * recently.
     */
    private String pictureListener;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_delay_splash;
    }

    @Override
    protected void initView() {
        titleBar = findView(R.id.title_bar);
        placeholderView = findView(R.id.placeholder_view);
        titleBar.setCenterTitle(getIntent().getStringExtra(AnchorApplyWebFragment.KEY_WEB_TITLE));
        // On recreation the fragment manager has already restored the fragment, so a new one is
        // added only the first time.
        webFragment = (AnchorApplyWebFragment) getSupportFragmentManager().findFragmentById(R.id.fl_web_container);
        if (webFragment == null) {
            webFragment = new AnchorApplyWebFragment();
            Bundle args = new Bundle();
            args.putString(AnchorApplyWebFragment.KEY_WEB_URL, getIntent().getStringExtra(AnchorApplyWebFragment.KEY_WEB_URL));
            args.putString(AnchorApplyWebFragment.KEY_WEB_TITLE, getIntent().getStringExtra(AnchorApplyWebFragment.KEY_WEB_TITLE));
            // The bridge type defaults to 0 when the intent has none.
            args.putInt(AnchorApplyWebFragment.KEY_WEB_JS_TYPE, getIntent().getIntExtra(AnchorApplyWebFragment.KEY_WEB_JS_TYPE, 0));
            webFragment.setArguments(args);
            // commitNow adds the fragment synchronously, so it is attached by the time initView
            // returns.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_web_container, webFragment).commitNow();
        }
    }

    @Override
    protected void bindEvent() {
        titleBar.setListener((v, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                onBackPressed();
            }
        });
        // Observed with this activity as the lifecycle owner, so updates stop when the activity is
        // destroyed.
        LiveEventBus.get("KEY_LIVE_APPLY_TITLE__x" + hashCode(), String.class).observe(this, this::setPageTitle);
    }

    @Override
    protected void initData() {
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    public void setPageTitle(String title) {
        titleBar.setCenterTitle(title);
    }

    /** The page's JS function that the back key calls from now on; empty hands the key back. */
    public void setOnBackPressedListener(String listener) {
        onBackPressedListener = listener;
    }

    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(onBackPressedListener)) {
            // The call is fire-and-forget: the page decides whether to go back, and the activity
            // does not finish here.
            webFragment.getWebView().evaluateJavascript(onBackPressedListener + "()", null);
        } else {
            webFragment.goBackOrFinish();
        }
    }

    public void runAlbum(String listener) {
        pickPicture(listener, new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_ALBUM);
    }

    public void runCamera(String listener) {
        pickPicture(listener, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    private void pickPicture(String listener, Intent intent, int requestCode) {
        // Posted to the main thread, so a caller on another thread, such as a JS bridge, still
        // stores the listener and starts the activity on the UI thread.
        runOnUiThread(() -> {
            pictureListener = listener;
            startActivityForResult(intent, requestCode);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before the result code, so any return from login reloads the page.
        if (requestCode == REQUEST_LOGIN) {
            webFragment.getWebView().reload();
            return;
        }
        // A cancelled pick, missing data or no registered callback ends here silently.
        if (resultCode != RESULT_OK || data == null || TextUtils.isEmpty(pictureListener)) {
            return;
        }
        String picture = null;
        // Album results carry a content Uri. Camera results with no output Uri carry only a
        // thumbnail Bitmap in the "data" extra.
        if (requestCode == REQUEST_ALBUM && data.getData() != null) {
            picture = readPicture(data.getData());
        } else if (requestCode == REQUEST_CAMERA && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            // The thumbnail is compressed to JPEG at quality 90 and base64-encoded with NO_WRAP,
            // giving a single-line data URL.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            picture = "data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        }
        if (picture != null) {
            // The function is called with the data URL as its single string argument.
            webFragment.getWebView().evaluateJavascript(pictureListener + "('" + picture + "')", null);
        }
    }

    private String readPicture(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // The content provider's MIME type is used, falling back to image/jpeg when it reports
            // none.
            String type = getContentResolver().getType(uri);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies the stream in 8 KB chunks until read returns no more bytes, so the whole
            // image is held in memory.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return "data:" + (type == null ? "image/jpeg" : type) + ";base64,"
                    + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
