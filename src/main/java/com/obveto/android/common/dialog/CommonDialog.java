/*
 * A two-button confirmation dialog. The constructor keeps the title and message, and onCreate
 * builds the layout when the dialog is first shown. Both buttons only forward the click to the
 * SureOrCancelListener and never close the dialog themselves, so the listener has to dismiss it.
 */
package com.obveto.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obveto.android.baselib.R;

/**
 * A confirmation: a title, a message, cancel and sure. The buttons only call the listener.
 */
public class CommonDialog extends Dialog {
    private final String title;
    private final String content;
    /**
     * May be set before or after show, because the click handlers read it on each click; with none
     * set, a click does nothing.
     */
    private SureOrCancelListener listener;
    private TextView sureView;

    public interface SureOrCancelListener {
        void cancel();

        void sure();
    }

    public CommonDialog(Context context, String title, String content) {
        super(context, R.style.common_dialog);
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        TextView titleView = findViewById(R.id.common_dialog_title);
        titleView.setText(title);
        // A null or empty title hides the title row, so a message-only dialog has no blank gap.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.common_dialog_content)).setText(content);
        sureView = findViewById(R.id.common_dialog_sure);
        findViewById(R.id.common_dialog_cancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.cancel();
            }
        });
        sureView.setOnClickListener(v -> {
            if (listener != null) {
                listener.sure();
            }
        });
    }

    public void setSureOrCancelListener(SureOrCancelListener listener) {
        this.listener = listener;
    }

    /** After show(). */
    public void setSureText(String text) {
        // sureView is only assigned in onCreate, which runs on the first show, hence the order the
        // doc asks for.
        sureView.setText(text);
    }
}
