/*
 * Gives the app's screens a fixed creation sequence and shared helpers for page states, a loading
 * dialog, toasts, hiding the keyboard and permission results. A subclass supplies the layout and
 * the abstract init steps; the optional hooks do nothing by default. Page-state calls go through
 * getPlaceholderView, which a subclass may override to point at another view. The loading dialog
 * is made once, reused, and dismissed in onDestroy.
 */
package com.obveto.android.common.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import pub.devrel.easypermissions.EasyPermissions;

import com.obveto.android.baselib.R;
import com.obveto.android.baselib.widget.placeholder.PlaceholderView;
import com.obveto.android.common.statusbar.StatusBarUtils;
import com.obveto.android.common.widget.CommonTitleBar;

/**
 * Base of the app's screens: sets the content from getLayoutId() (or viewBindRootView() when that is
 * 0), then runs getIntentData, initImmersionBar, initVM, initView, bindEvent, observeEvent and
 * initData in that order. Clicks on views given this as their listener reach processClick. The page states show in
 * the screen's PlaceholderView, by default the one with the id placeholder_view. A touch outside the
 * text field being typed in hides the keyboard, unless the screen says otherwise. Permission results
 * go to EasyPermissions, which calls the screen's @AfterPermissionGranted method.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Set to this right after super.onCreate, so it is still null inside onBeforeCreate.
     */
    protected Context mContext;
    /**
     * Made by the first showDialogLoading call and reused after that.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, before the saved state is restored.
        onBeforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        mContext = this;
        // Window features must be requested before setContentView, so this hook is where a screen
        // can still request them.
        doBeforeSetcontentView();
        // A screen that builds its view through a binding returns 0 here and supplies the view
        // from viewBindRootView instead.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        } else {
            setContentView(viewBindRootView());
        }
        // Intent data is read before the other steps, so all of them can use it.
        getIntentData();
        initImmersionBar();
        initVM();
        initView();
        bindEvent();
        observeEvent();
        initData();
        onAfterCreate(savedInstanceState);
    }

    /** Runs before the screen is created; the result is the screen's own. */
    protected boolean onBeforeCreate(Bundle savedInstanceState) {
        return false;
    }

    /** Runs once the screen is built and its data requested. */
    protected void onAfterCreate(Bundle savedInstanceState) {
    }

    protected void doBeforeSetcontentView() {
    }

    public abstract int getLayoutId();

    /**
     * The content view of a screen whose layout comes from a view binding.
     */
    public View viewBindRootView() {
        return null;
    }

    protected void getIntentData() {
    }

    /** Styles the system bars; a plain screen leaves them as the theme sets them. */
    protected void initImmersionBar() {
    }

    protected void initVM() {
    }

    protected abstract void initView();

    protected abstract void bindEvent();

    protected abstract void initData();

    /** Where a screen observes its ViewModel's data and the app's events. */
    protected void observeEvent() {
    }

    protected void processClick(View v) {
    }

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    protected CommonTitleBar getCommonTitleBar() {
        return null;
    }

    public PlaceholderView getPlaceholderView() {
        // Looks the view up on every call and returns null when the layout has no view with this
        // id; the page-state helpers below then do nothing.
        return findViewById(R.id.placeholder_view);
    }

    protected boolean isTouchHideSoftInput() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View focus = getCurrentFocus();
        // Checks only a press that starts a gesture, and only while an EditText holds focus; moves
        // and releases pass through unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isTouchHideSoftInput() && focus instanceof EditText) {
            Rect bounds = new Rect();
            focus.getGlobalVisibleRect(bounds);
            // Raw coordinates are measured on the screen, like the global visible rect. Example:
            // for a field spanning x 0 to 1080 and y 200 to 300, a press at (500, 250) keeps the
            // keyboard and a press at (500, 900) hides it.
            if (!bounds.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
        // The event is always dispatched, so the tap still reaches the view under it after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing this screen lets EasyPermissions call the screen's permission callbacks and its
        // annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    public <T extends ViewModel> T getViewModel(Class<T> type) {
        // Scoped to this screen, so the same type gives back the same instance until the screen is
        // finished, including across configuration changes.
        return new ViewModelProvider(this).get(type);
    }

    public Context getContext() {
        return this;
    }

    public int getStatusHeight() {
        return StatusBarUtils.getStatusBarHeight(this);
    }

    public void showPageLoading() {
        if (getPlaceholderView() != null) {
            getPlaceholderView().showLoading();
        }
    }

    public void hidePageLoading() {
        if (getPlaceholderView() != null) {
            getPlaceholderView().showContent();
        }
    }

    public void showPageEmpty() {
        showPageEmpty(getString(R.string.page_empty));
    }

    public void showPageEmpty(String text) {
        if (getPlaceholderView() != null) {
            getPlaceholderView().showEmpty(text);
        }
    }

    public void showPageError(String text) {
        if (getPlaceholderView() != null) {
            getPlaceholderView().showError(text);
        }
    }

    public void showDialogLoading() {
        // Built once, holding a spinner, and not closable with back; later calls reuse the same
        // dialog.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCancelable(false);
        }
        // A screen that is finishing gets no dialog, since a window can't be added for a screen
        // that is going away.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    /** The loading dialog with a line of text. */
    public void showDialogLoading(String text) {
        showDialogLoading();
        // The title is set on the shared dialog, so a later call without text still shows the last
        // title.
        loadingDialog.setTitle(text);
    }

    public void hideDialogLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showToastMsgShort(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToastMsgLong(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog first, so it is not left attached to a destroyed screen.
        hideDialogLoading();
        super.onDestroy();
    }
}
