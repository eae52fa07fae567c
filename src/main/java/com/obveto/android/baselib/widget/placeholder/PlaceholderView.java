/*
 * Shows one of three states over its area: a centred spinner, a message with the empty image, or
 * an error message that retries when tapped. Every state goes through show, which resets both
 * child views and the message's drawable and tag. showContent hides the whole view. The view
 * starts hidden.
 */
package com.obveto.android.baselib.widget.placeholder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obveto.android.baselib.R;

/**
 * Covers a page while it loads, when it is empty and when it failed; a tap on the error retries.
 */
public class PlaceholderView extends FrameLayout {
    private final ProgressBar loading;
    private final TextView message;
    private OnClickListener retryListener;
    /**
     * A drawable resource id; the default of 0 shows no image.
     */
    private int emptyImage;

    public PlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loading = new ProgressBar(context);
        loading.setId(R.id.placeholder_loading);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        message.setOnClickListener(v -> {
            // The tag holds the boxed isError, and autoboxing yields the cached Boolean.TRUE. The
            // identity check therefore passes only after showError, so taps on loading or empty
            // states do nothing.
            if (retryListener != null && message.getTag() == Boolean.TRUE) {
                retryListener.onClick(v);
            }
        });
        setVisibility(GONE);
    }

    /** The image shown above the empty state's text. */
    public void setEmptyImage(int resId) {
        emptyImage = resId;
    }

    public void setPageErrorRetryListener(OnClickListener listener) {
        retryListener = listener;
    }

    public void showLoading() {
        show(true, null, false);
    }

    public void showEmpty(String text) {
        show(false, text, false);
        // Must come after show, because show clears the drawables.
        message.setCompoundDrawablesWithIntrinsicBounds(0, emptyImage, 0, 0);
    }

    public void showError(String text) {
        show(false, text, true);
    }

    public void showContent() {
        setVisibility(GONE);
    }

    private void show(boolean isLoading, String text, boolean isError) {
        loading.setVisibility(isLoading ? VISIBLE : GONE);
        message.setVisibility(isLoading ? GONE : VISIBLE);
        message.setText(text);
        message.setTag(isError);
        message.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        setVisibility(VISIBLE);
    }

}
