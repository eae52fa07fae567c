/*
 * Builds its children in code from the XML attributes: the back button, three text views and a
 * right image button, then any custom layouts, all 44 dp high. Every built-in tappable part goes
 * through report, which passes the view and its action constant to the single listener, so taps
 * before setListener are lost. Children are added in a fixed order, and RelativeLayout draws later
 * children above earlier ones. A custom view placed at the same edge as a built-in part therefore
 * sits on top of it.
 */
package com.obveto.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obveto.android.baselib.R;

/**
 * A screen's title bar: a back button and optional text at the left, the title in the middle, and
 * optional text, an image button or a view of the screen's own layout at the right. A tap reports
 * the part tapped to the listener as its action.
 */
public class CommonTitleBar extends RelativeLayout {
    /**
     * The left text and back button use 1 and 2, the right text and image button use 3 and 4.
     * Custom views report no action.
     */
    public static final int ACTION_LEFT_TEXT = 1;
    public static final int ACTION_LEFT_BUTTON = 2;
    public static final int ACTION_RIGHT_TEXT = 3;
    public static final int ACTION_RIGHT_BUTTON = 4;

    public interface OnTitleBarListener {
        /**
         * extra is always null for taps reported by this class.
         */
        void onClicked(View v, int action, String extra);
    }

    private OnTitleBarListener listener;
    private final ImageButton leftButton;
    private final TextView titleView;
    private final TextView rightTextView;
    private final ImageButton rightButton;
    /**
     * These stay null when their layout attribute is absent.
     */
    private View rightCustomView;
    private View leftCustomView;
    private View centerCustomView;

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A text attribute that is missing reads as null, and a layout attribute that is missing
        // reads as 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        String leftText = a.getString(R.styleable.CommonTitleBar_leftText);
        String centerText = a.getString(R.styleable.CommonTitleBar_centerText);
        String rightText = a.getString(R.styleable.CommonTitleBar_rightText);
        int rightCustomLayout = a.getResourceId(R.styleable.CommonTitleBar_rightCustomView, 0);
        int leftCustomLayout = a.getResourceId(R.styleable.CommonTitleBar_leftCustomView, 0);
        int centerCustomLayout = a.getResourceId(R.styleable.CommonTitleBar_centerCustomView, 0);
        // Recycled before any child is built, because every value needed has already been copied
        // into locals.
        a.recycle();
        // 44 dp in pixels, truncated: at density 2.75 that is 121.
        int height = (int) (44 * getResources().getDisplayMetrics().density);

        ImageButton back = new ImageButton(context);
        // The id lets the left text anchor itself to the right of this button.
        back.setId(R.id.title_bar_left_button);
        back.setImageResource(R.drawable.comm_titlebar_back_normal);
        back.setBackground(null);
        back.setContentDescription(context.getString(R.string.title_bar_back));
        addView(back, new LayoutParams(height, height));
        leftButton = back;
        back.setOnClickListener(v -> report(v, ACTION_LEFT_BUTTON));

        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        leftParams.addRule(RIGHT_OF, R.id.title_bar_left_button);
        // A left text with no value is GONE, so it takes no room and cannot be tapped.
        add(text(leftText, 15), leftParams, ACTION_LEFT_TEXT);

        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        centerParams.addRule(CENTER_IN_PARENT);
        TextView center = text(centerText, 17);
        // The id is set on the title view so it can be found in the bar.
        center.setId(R.id.title_bar_center_text);
        // text() left the view GONE if the title was empty. Forcing it visible lets setCenterTitle
        // show a title later without touching visibility.
        center.setVisibility(VISIBLE);
        // The title gets no click listener, so it reports no action.
        addView(center, centerParams);
        titleView = center;

        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        // Shares the end edge with the right image button, which is added next and drawn above
        // this text.
        rightParams.addRule(ALIGN_PARENT_END);
        rightTextView = text(rightText, 15);
        add(rightTextView, rightParams, ACTION_RIGHT_TEXT);

        // Takes no room until it is given an image.
        rightButton = new ImageButton(context);
        rightButton.setBackground(null);
        LayoutParams rightButtonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        rightButtonParams.addRule(ALIGN_PARENT_END);
        addView(rightButton, rightButtonParams);
        rightButton.setOnClickListener(v -> report(v, ACTION_RIGHT_BUTTON));

        // A resource id of 0 means the attribute was absent.
        if (rightCustomLayout != 0) {
            // Inflated against the bar but not attached, then added with params that put it at the
            // end edge at the bar's height.
            rightCustomView = LayoutInflater.from(context).inflate(rightCustomLayout, this, false);
            LayoutParams customParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
            customParams.addRule(ALIGN_PARENT_END);
            addView(rightCustomView, customParams);
        }
        if (leftCustomLayout != 0) {
            // The back button is hidden, not removed, so getLeftImageButton still returns it.
            back.setVisibility(GONE);
            leftCustomView = LayoutInflater.from(context).inflate(leftCustomLayout, this, false);
            // It gets no position rule, so it sits at the top-left corner where the back button
            // was.
            addView(leftCustomView, new LayoutParams(LayoutParams.WRAP_CONTENT, height));
        }
        if (centerCustomLayout != 0) {
            centerCustomView = LayoutInflater.from(context).inflate(centerCustomLayout, this, false);
            LayoutParams customParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
            // Centered like the title, and drawn above the title because it is added later.
            customParams.addRule(CENTER_IN_PARENT);
            addView(centerCustomView, customParams);
        }
    }

    /**
     * setTextSize with a plain number uses sp, so the text follows the user's font scale.
     */
    private TextView text(String value, int sizeSp) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextSize(sizeSp);
        view.setGravity(Gravity.CENTER);
        // The padding is 24 raw pixels, not dp.
        view.setPadding(24, 0, 24, 0);
        // Empty or null text hides the view, so unused slots take no room and can't be tapped.
        view.setVisibility(TextUtils.isEmpty(value) ? GONE : VISIBLE);
        return view;
    }

    /**
     * Used only for the left and right texts.
     */
    private void add(TextView view, LayoutParams params, int action) {
        addView(view, params);
        view.setOnClickListener(v -> report(v, action));
    }

    /**
     * Nothing is reported while no listener is set.
     */
    private void report(View v, int action) {
        if (listener != null) {
            listener.onClicked(v, action, null);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops reports.
     */
    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public ImageButton getLeftImageButton() {
        return leftButton;
    }

    /** The back button's image. */
    public void setLeftImageResource(Drawable drawable) {
        // Replaces only the image; the button keeps its click action.
        leftButton.setImageDrawable(drawable);
    }

    public TextView getCenterTextView() {
        return titleView;
    }

    public void setCenterTitle(String title) {
        // The view is already visible from the constructor, so setting the text is enough to show
        // it.
        titleView.setText(title);
    }

    /**
     * This view is GONE when rightText was empty, so a caller that sets text here must also make
     * it visible.
     */
    public TextView getRightTextView() {
        return rightTextView;
    }

    /**
     * Has no image unless a caller gives it one.
     */
    public ImageButton getRightImageButton() {
        return rightButton;
    }

    /** The view inflated at the right from the rightCustomView layout, null without one. */
    public View getRightCustomView() {
        return rightCustomView;
    }

    /** The view inflated at the left, in the back button's place, from the leftCustomView layout. */
    public View getLeftCustomView() {
        return leftCustomView;
    }

    /** The view inflated in the middle from the centerCustomView layout, null without one. */
    public View getCenterCustomView() {
        return centerCustomView;
    }
}
