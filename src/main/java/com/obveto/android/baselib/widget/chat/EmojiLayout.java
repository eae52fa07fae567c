/*
 * Builds the panel in code as an eight-column grid: one TextView key per emoji from
 * EmojiDataProvider, then a delete key last. Each key's handler checks, at click time, for a
 * listener first and for the bound edit second, so the setters can be called in any order after
 * construction. With neither set, a tap does nothing.
 */
package com.obveto.android.baselib.widget.chat;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import com.obveto.android.baselib.data.EmojiDataProvider;

import java.util.function.Consumer;

/**
 * The emoji panel: a grid of emoji and a delete key. A tap puts the emoji into the bound edit at its
 * cursor and delete takes the character before the cursor away, unless listeners are set for them.
 */
public class EmojiLayout extends GridLayout {
    private EditText editText;
    private OnClickListener deleteListener;
    private Consumer<String> emojiListener;

    public EmojiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(8);
        for (String emoji : EmojiDataProvider.providerEmoji()) {
            addKey(emoji, v -> {
                if (emojiListener != null) {
                    emojiListener.accept(emoji);
                } else if (editText != null) {
                    // getSelectionStart returns -1 when the edit has no cursor, and max then
                    // inserts the emoji at the start.
                    editText.getEditableText().insert(Math.max(editText.getSelectionStart(), 0), emoji);
                }
            });
        }
        addKey("⌫", v -> {
            if (deleteListener != null) {
                deleteListener.onClick(v);
            } else if (editText != null) {
                deleteEmoji(editText);
            }
        });
    }

    private void addKey(String text, OnClickListener listener) {
        TextView key = new TextView(getContext());
        key.setText(text);
        key.setTextSize(22);
        key.setGravity(Gravity.CENTER);
        key.setPadding(12, 12, 12, 12);
        key.setOnClickListener(listener);
        addView(key);
    }

    /** Takes the character before the edit's cursor away, a whole emoji at a time. */
    public static void deleteEmoji(EditText editText) {
        // Only text before the start of the selection is removed; any selected text stays.
        int end = editText.getSelectionStart();
        Editable text = editText.getEditableText();
        if (end > 0) {
            // offsetByCodePoints steps back one whole code point, so both chars of a surrogate
            // pair go together: with the cursor at 5 after such an emoji, chars 3 to 5 are
            // deleted. A cursor at 0 or -1 deletes nothing.
            text.delete(Character.offsetByCodePoints(text, end, -1), end);
        }
    }

    public void setOnEmojiDeleteClickListener(View.OnClickListener listener) {
        deleteListener = listener;
    }

    public void setOnEmojiClickListener(Consumer<String> listener) {
        emojiListener = listener;
    }

    /** Binds the edit the emoji go into. */
    public void setEditText(EditText editText) {
        this.editText = editText;
    }
}
