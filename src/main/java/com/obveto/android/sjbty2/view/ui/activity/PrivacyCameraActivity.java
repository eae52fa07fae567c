/*
 * Portrait-only page that explains the camera permission. Five text views are filled from
 * StringChartConstant values, and the content area is pushed down below a 44dp title area plus the
 * status bar. A back view closes the page. start opens it from either a Fragment or an Activity.
 */
package com.obveto.android.sjbty2.view.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.base.SystemBarActivity;
import com.obveto.android.common.statusbar.StatusBarUtils;
import com.obveto.android.common.utils.ScreenUtils;
import com.obveto.android.sjbty1.R;

/**
 * 相机权限介绍
 */
public class PrivacyCameraActivity extends SystemBarActivity {

    /**
     * The orientation is requested before the content view is set. Any exception is printed and
     * the page still opens, just without the lock.
     */
    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ti;
    }

    @Override
    protected void initView() {
        try {
            // The top margin is the title height plus the status bar height. For example, at 3x
            // density 44dp is 132px, and with a 72px status bar the margin is 204px.
            int titleHeight = ScreenUtils.dp2px(getContext(), 44);
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            View layout = findView(R.id.ni);
            // The cast only works when the parent is a FrameLayout. If it fails, the exception is
            // caught and the layout keeps its margin from XML.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.topMargin = titleHeight + statusBarHeight;
            layout.setLayoutParams(layoutParams);
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        // The back view just finishes this activity.
        findViewById(R.id.ej6).setOnClickListener(this::onBackClick);

        TextView titleText = findView(R.id.ejb);
        titleText.setText(StringChartConstant.CAMERA_PRIVACY_TITLE);

        TextView descText = findView(R.id.ejz);
        descText.setText(StringChartConstant.CAMERA_PRIVACY_DESC);

        TextView subtitleText = findView(R.id.eju);
        subtitleText.setText(StringChartConstant.CAMERA_PRIVACY_SUBTITLE);

        TextView subdescText = findView(R.id.ejs);
        subdescText.setText(StringChartConstant.CAMERA_PRIVACY_SUBDESC);

        TextView extraText = findView(R.id.ejw);
        extraText.setText(StringChartConstant.CAMERA_PRIVACY_EXTRA);
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {

    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * A null owner, or one that is neither a Fragment nor an Activity, starts nothing. A Fragment
     * starts the page through its own startActivity.
     */
    public static void start(LifecycleOwner lifecycleOwner) {
        if (lifecycleOwner == null) {
            return;
        }

        if (lifecycleOwner instanceof Fragment) {
            Fragment fragment = (Fragment) lifecycleOwner;
            FragmentActivity fragmentActivity = fragment.getActivity();
            Intent intent = new Intent(fragmentActivity, PrivacyCameraActivity.class);
            fragment.startActivity(intent);
        } else if (lifecycleOwner instanceof Activity) {
            Activity activity = (Activity) lifecycleOwner;
            Intent intent = new Intent(activity, PrivacyCameraActivity.class);
            activity.startActivity(intent);
        }
    }
}
