/* Stand-in for the fork's WatermarkView: the app's name over the picture. */
package com.dueeeke.videocontroller.component.anchor;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.dueeeke.videocontroller.component.ComponentView;

public class WatermarkView extends ComponentView {
    public WatermarkView(Context context) {
        super(context);
        TextView mark = new TextView(context);
        mark.setText(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        mark.setAlpha(0.5f);
        addView(mark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }
}
