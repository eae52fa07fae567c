/*
 * Builds its layout in code: a button bar, in which the title takes the spare width, above a
 * ScrollView holding one vertical column of TextViews. Items, text size, spacing and visible count
 * live in fields, and every setter calls showItems. showItems rebuilds the whole column and
 * resizes the scroll view. The chosen index is kept in selected: an item tap updates it and
 * rebuilds, and the buttons read it when clicked.
 */
package com.obveto.android.baselib.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obveto.android.baselib.R;

import jsc.kit.wheel.base.IWheel;

/**
 * Offers one column of items to choose from: the title between a cancel and a confirm button over
 * the column, of which a tap chooses an item. Each button hands the chosen item to its callback.
 */
public class ColumnWheelDialog extends Dialog {

    public interface OnClickCallBack<T> {
        /** Returns true to have the dialog dismissed. */
        boolean onClick(View v, T item);
    }

    private final TextView titleView;
    private final TextView cancelButton;
    private final TextView confirmButton;
    private final ScrollView wheel;
    private final LinearLayout column;
    /**
     * Starts empty, so the buttons report null until setItems is called.
     */
    private IWheel[] items = new IWheel[0];
    private int selected;
    private int visibleItemCount = 5;
    private int itemSpacing;
    private float textSize;

    public ColumnWheelDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16sp is converted to pixels once; on a screen of density 3 this gives 48.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        LinearLayout bar = new LinearLayout(context);
        // Cancel and confirm wrap their text, while the title gets weight 1 to fill the middle.
        // All three start hidden; each button becomes visible only once it is set.
        cancelButton = barText(bar, 0);
        titleView = barText(bar, 1);
        confirmButton = barText(bar, 0);
        titleView.setVisibility(View.VISIBLE);
        wheel = new ScrollView(context);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        wheel.addView(column);
        root.addView(bar);
        // The height stays 0 until showItems sets it, so the column is not visible before any
        // setter has run.
        root.addView(wheel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        setContentView(root);
    }

    private TextView barText(LinearLayout bar, float weight) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(32, 32, 32, 32);
        view.setVisibility(View.GONE);
        // A weight of 0 means the view wraps its content; any other weight gives width 0 so the
        // weight decides the width.
        bar.addView(view, new LinearLayout.LayoutParams(weight == 0 ? LinearLayout.LayoutParams.WRAP_CONTENT : 0,
                LinearLayout.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = count;
        showItems();
    }

    /** Pixels between two items. */
    public void setItemSpacing(int spacing) {
        itemSpacing = spacing;
        showItems();
    }

    /** In pixels. */
    public void setTextSize(float size) {
        textSize = size;
        showItems();
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /** The first item is chosen until a tap chooses another. */
    public void setItems(IWheel[] items) {
        this.items = items;
        // Reset so that an index from a longer earlier array cannot point past the end of the new
        // one.
        selected = 0;
        showItems();
    }

    public void setCancelButton(CharSequence text, OnClickCallBack<IWheel> callBack) {
        setButton(cancelButton, text, callBack);
    }

    public void setConfirmButton(CharSequence text, OnClickCallBack<IWheel> callBack) {
        setButton(confirmButton, text, callBack);
    }

    private void setButton(TextView button, CharSequence text, OnClickCallBack<IWheel> callBack) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            // An empty array hands null to the callback. The dialog stays open whenever the
            // callback returns false.
            if (callBack.onClick(v, items.length == 0 ? null : items[selected])) {
                dismiss();
            }
        });
    }

    private void showItems() {
        column.removeAllViews();
        // Row height is 1.5 times the text size plus the spacing: 48px text with 12px spacing
        // gives 72 + 12 = 84px rows.
        int itemHeight = (int) (textSize * 1.5f) + itemSpacing;
        for (int i = 0; i < items.length; i++) {
            TextView item = new TextView(getContext());
            item.setText(items[i].getShowText());
            item.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            item.setGravity(Gravity.CENTER);
            // The chosen row is marked selected, bold and in the main text colour; the other rows
            // are gray.
            item.setSelected(i == selected);
            item.setTypeface(i == selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            item.setTextColor(ContextCompat.getColor(getContext(), i == selected ? R.color.text_main : R.color.text_gray));
            final int position = i;
            item.setOnClickListener(v -> {
                // The tap stores its row's position and rebuilds every row so the highlight moves.
                selected = position;
                showItems();
            });
            column.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        // The scroll view is exactly visibleItemCount rows high: 5 rows of 84px make it 420px, and
        // any further items scroll.
        wheel.getLayoutParams().height = itemHeight * visibleItemCount;
        wheel.requestLayout();
    }
}
