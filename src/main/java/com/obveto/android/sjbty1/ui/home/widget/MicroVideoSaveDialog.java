/*
 * Builds its own vertical layout in code, a text line over a horizontal progress bar, and
 * setProgress updates both together.
 */
package com.obveto.android.sjbty1.ui.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The progress of saving a micro video, in percent. */
public class MicroVideoSaveDialog extends Dialog {
    private final ProgressBar bar;
    private final TextView text;

    public MicroVideoSaveDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // 24dp in pixels: at a density of 3 this is 72.
        int padding = Math.round(24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        text = new TextView(context);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A max of 100 makes the progress value a percentage, matching the text.
        bar.setMax(100);
        content.addView(text);
        content.addView(bar);
        setContentView(content);
        // Shows 0 percent before the first update arrives.
        setProgress(0);
    }

    public void setProgress(int progress) {
        bar.setProgress(progress);
        text.setText("正在保存 " + progress + "%");
    }
}
