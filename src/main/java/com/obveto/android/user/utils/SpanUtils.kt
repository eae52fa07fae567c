/*
 * A builder that copies a TextView's current text into a SpannableString and adds colour spans to
 * that copy. It writes the copy back to the view only when apply() runs.
 */
package com.obveto.android.user.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * Colours parts of a text view's text: with(view), then the spans, then apply() to show them.
 */
class SpanUtils private constructor(private val view: TextView) {
    private val text = SpannableString(view.text)

    fun setForegroundColor(color: Int, start: Int, end: Int): SpanUtils {
        // Start and end index the text as it was at with(). The exclusive flags keep text inserted
        // at either edge uncoloured.
        text.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun apply() {
        view.text = text
    }

    companion object {
        fun with(view: TextView): SpanUtils = SpanUtils(view)
    }
}
