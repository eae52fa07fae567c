/*
 * Builds an edit and a send button in code, with the edit taking all the width the button leaves.
 * The click handler reads the listener on every click, so the listener may be set after
 * construction. showKeyboard and hideKeyboard drive the keyboard for the edit through
 * InputMethodManager.
 */
package com.obveto.android.baselib.widget.input;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obveto.android.baselib.R;

/**
 * A line to write in with a send button: sending hands the text on and empties the line; empty text
 * is not sent.
 */
public class SimpleInputView extends LinearLayout {
    public interface OnSendListener {
        void onSend(String text);
    }

    private final EditText editText;
    private OnSendListener listener;

    public SimpleInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText(R.string.detail_send);
        addView(send);
        send.setOnClickListener(v -> {
            // The text is trimmed, so input of only spaces counts as empty; the listener receives
            // the trimmed text.
            String text = editText.getText().toString().trim();
            // Without a listener nothing is cleared, and the text stays in the edit.
            if (!TextUtils.isEmpty(text) && listener != null) {
                // The edit is cleared before onSend runs, so any text the listener puts into the
                // edit is kept.
                editText.setText("");
                listener.onSend(text);
            }
        });
    }

    public void setOnSendListener(OnSendListener listener) {
        this.listener = listener;
    }

    public void showKeyboard() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token comes from the edit itself, so the edit must be attached to a window.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
