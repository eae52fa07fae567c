/*
 * Rebuilds its vertical list of centered text rows, one per reason, each time setReasons runs. A
 * tap passes the reason and its index to whichever listener is set at tap time, so the listener
 * may be set before or after the reasons. The dialog keeps the given list itself, not a copy.
 */
package com.obveto.android.sjbty1.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obveto.android.common.widget.DialogInterface;
import com.obveto.android.sjbty1.ui.personal.bean.community.ReportAuthorReason;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of reasons to report for; a tap tells the listener the reason and its position.
 */
public class TipOffDialog extends Dialog {
    private final LinearLayout list;
    /**
     * Starts as an empty list so getReasons returns a list even before setReasons is called.
     */
    private List<ReportAuthorReason> reasons = new ArrayList<>();
    private DialogInterface<ReportAuthorReason> listener;

    public TipOffDialog(Context context) {
        super(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        setContentView(list);
    }

    public void setReasons(List<ReportAuthorReason> reasons) {
        this.reasons = reasons;
        list.removeAllViews();
        for (int i = 0; i < reasons.size(); i++) {
            // The lambda needs a final copy of i. Each row reads from the list passed to this
            // call, and a later setReasons rebuilds the rows and their lambdas together.
            int position = i;
            TextView row = new TextView(getContext());
            row.setText(reasons.get(i).getReason());
            row.setGravity(Gravity.CENTER);
            // The padding values are raw pixels, not dp.
            row.setPadding(0, 32, 0, 32);
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSelect(reasons.get(position), position);
                }
            });
            list.addView(row);
        }
    }

    public List<ReportAuthorReason> getReasons() {
        return reasons;
    }

    public void setOnSelectListener(DialogInterface<ReportAuthorReason> listener) {
        this.listener = listener;
    }
}
