/*
 * Web fragment for the anchor apply flow, with its own title bar hidden. Page titles are relayed
 * over an event bus to the hosting activity, the loading placeholder is lifted above the bottom
 * edge, and goBackOrFinish steps back through web history before closing the activity.
 */
package com.obveto.android.main.anchor.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.obveto.android.baselib.newWeb.BaseScrollWebFragment;
import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.main.R;

/**
 * 认证主播流程web页
 */
public class AnchorApplyWebFragment extends BaseScrollWebFragment {

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected void onTitleChanged(String title) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The key carries the activity's hashCode, so only an observer registered under that
            // same activity's key receives the title.
            LiveEventBus.get("KEY_LIVE_APPLY_TITLE__x" + activity.hashCode(),
                    String.class).post(title);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        try {
            View loading = getPlaceholderView().findViewById(R.id.placeholder_loading);
            ViewGroup.LayoutParams layoutParams = loading.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) layoutParams).bottomMargin = (int)AppUtils.getDimension(R.dimen.dp_37);
                loading.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void goBackOrFinish() {
        // Navigates back within the web view while history remains; with no web view or no
        // history, the whole activity is finished.
        if (getWebView() != null && getWebView().canGoBack()) {
            getWebView().goBack();
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
