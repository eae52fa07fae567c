/*
 * Gives dialogs a fixed setup order once their view exists, and applies placement in onStart. The
 * showBottom and matchWidth flags are plain fields read in onStart, so they take effect only if
 * set before the dialog starts; set later, they wait for the next onStart. findView searches the
 * view inflated in onCreateView.
 */
package com.obveto.android.common.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialogs: inflates getLayoutId(), then runs initView, initListener and initData.
 * setShowBottom and setMatchWidth place the dialog at the bottom and across the screen.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    private View rootView;
    private boolean showBottom;
    private boolean matchWidth;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment adds the view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The init steps run after the view exists, so findView can reach its children.
        initView();
        initListener();
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is shown as a plain fragment, and then no window is
        // changed.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            if (showBottom) {
                window.setGravity(Gravity.BOTTOM);
            }
            if (matchWidth) {
                // The width fills the screen and the height follows the content.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    public <T extends View> T findView(int id) {
        // rootView is null before onCreateView, so a call made earlier throws a
        // NullPointerException.
        return rootView.findViewById(id);
    }

    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
    }

    public void setMatchWidth(boolean matchWidth) {
        this.matchWidth = matchWidth;
    }
}
