/*
 * The constructor builds everything from the Builder's values: a bar split into cancel and confirm
 * halves, above a single-choice ListView of the fixed areas. The ListView keeps track of the
 * checked row. confirm looks that row up by position in AREAS, the same array the row names were
 * made from, so a row and its area always match. Builder settings take effect only when build
 * runs.
 */
package com.obveto.android.baselib.widget.countryCodePicker;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obveto.android.baselib.data.UserAreaNo;

/**
 * A window at the foot of the screen listing the calling areas the app serves: a tap marks one,
 * confirm hands it to the listener, cancel closes the window. Made by its Builder.
 */
public class CountryCodePickerPopWin extends PopupWindow {
    /**
     * The order here is the list order, and the first entry is checked when the window opens.
     */
    private static final UserAreaNo[] AREAS = {
            new UserAreaNo(86, "中国"), new UserAreaNo(852, "香港"), new UserAreaNo(63, "菲律宾"),
            new UserAreaNo(855, "柬埔寨"), new UserAreaNo(60, "马来西亚")};

    public interface OnCodePickedListener {
        void onCodePicked(UserAreaNo stateBean);
    }

    private CountryCodePickerPopWin(Builder builder) {
        // As wide as the screen allows, and as tall as the bar and the list need.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Activity activity = builder.activity;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        ListView list = new ListView(activity);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        String[] names = new String[AREAS.length];
        for (int i = 0; i < AREAS.length; i++) {
            // Each row shows the name, a space, a plus sign and the code; the first entry reads 中国
            // +86.
            names[i] = AREAS[i].getZhName() + " +" + AREAS[i].getStateCode();
        }
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, names));
        // A row checked from the start keeps getCheckedItemPosition from returning -1 if confirm
        // is pressed before any tap.
        list.setItemChecked(0, true);
        TextView cancel = button(activity, builder.cancelText, builder.cancelTextColor);
        cancel.setOnClickListener(v -> dismiss());
        TextView confirm = button(activity, builder.confirmText, builder.confirmTextColor);
        confirm.setOnClickListener(v -> {
            // The listener runs before the window closes.
            builder.listener.onCodePicked(AREAS[list.getCheckedItemPosition()]);
            dismiss();
        });
        // Each button takes half the bar's width, at 120 pixels high.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, 120, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(0, 120, 1));
        content.addView(bar);
        content.addView(list);
        setContentView(content);
        // Focusable lets the back key reach the window, and outside touchable lets a tap outside
        // dismiss it; both follow cancelable.
        setFocusable(builder.cancelable);
        setOutsideTouchable(builder.cancelable);
    }

    private static TextView button(Activity activity, String text, int color) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public static class Builder {
        private final Activity activity;
        private final OnCodePickedListener listener;
        /**
         * Colours are ARGB ints passed to setTextColor. The texts default to empty, so a button
         * shows no label unless one is set.
         */
        private int cancelTextColor = 0xFF999999;
        private int confirmTextColor = 0xFF3683FF;
        private String cancelText = "";
        private String confirmText = "";
        private boolean cancelable = true;

        public Builder(Activity activity, OnCodePickedListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        public Builder cancelTextColor(int color) {
            cancelTextColor = color;
            return this;
        }

        public Builder confirmTextColor(int color) {
            confirmTextColor = color;
            return this;
        }

        public Builder confirmText(String text) {
            confirmText = text;
            return this;
        }

        public Builder cancelText(String text) {
            cancelText = text;
            return this;
        }

        /** Whether a tap outside the window or the back key closes it. */
        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CountryCodePickerPopWin build() {
            return new CountryCodePickerPopWin(this);
        }
    }
}
