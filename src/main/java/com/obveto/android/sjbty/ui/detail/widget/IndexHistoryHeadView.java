/*
 * Builds its whole layout in code: a vertical stack of rows, each row splitting its width evenly
 * among its cells. The top row holds the index name and the tappable bookmaker name. Three rows of
 * three cells follow, for the outcome names, the rates and the current values. The setters only
 * change text, so they can be called in any order and again after new data arrives.
 */
package com.obveto.android.sjbty.ui.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obveto.android.sjbty.R;

/**
 * The head of the index history page: the index's name and the bookmaker, which a tap changes,
 * over three columns, one per outcome, each with its name, its rate and the index's value.
 */
public class IndexHistoryHeadView extends LinearLayout {
    private final TextView typeName;
    private final TextView companyName;
    /** The outcomes' names, rates and values, a row each. */
    private final TextView[][] cells = new TextView[3][3];

    /**
     * The order of the row() calls sets the on-screen order: top row first, then the names, rates
     * and values rows, as cells[0] to cells[2].
     */
    public IndexHistoryHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout top = row();
        typeName = cell(top, R.color.text_main);
        companyName = cell(top, R.color.theme_color);
        for (TextView[] line : cells) {
            LinearLayout row = row();
            for (int i = 0; i < line.length; i++) {
                line[i] = cell(row, R.color.text_main);
            }
        }
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        // Each row is appended to this vertical layout as it is created, so rows cannot be
        // reordered later without removing them.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    /**
     * Weight 1 with zero width makes every cell in a row equally wide: two halves in the top row,
     * thirds in the others.
     */
    private TextView cell(LinearLayout row, int color) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not dp, so the gap looks smaller on dense screens.
        cell.setPadding(0, 12, 0, 12);
        cell.setTextColor(ContextCompat.getColor(getContext(), color));
        row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }

    public void setTypeName(String name) {
        typeName.setText(name);
    }

    public void setCompanyName(String name) {
        companyName.setText(name);
    }

    public void setCompanyClickListener(OnClickListener listener) {
        companyName.setOnClickListener(listener);
    }

    /**
     * Fills the first grid row, which shows the outcome names.
     */
    public void setMultTexts(String first, String second, String third) {
        show(cells[0], first, second, third);
    }

    public void setRates(String win, String draw, String lose) {
        show(cells[1], win, draw, lose);
    }

    public void setValues(String value0, String valuex, String value1) {
        show(cells[2], value0, valuex, value1);
    }

    /**
     * Writes one text per cell; texts must hold at least as many entries as the row has cells
     * (three), or indexing fails.
     */
    private static void show(TextView[] line, String... texts) {
        for (int i = 0; i < line.length; i++) {
            line[i].setText(texts[i]);
        }
    }
}
