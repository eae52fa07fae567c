/* Stand-in for the fork's MicroVideoVodControlView: a thin progress bar at the bottom, which may be hidden. */
package com.dueeeke.videocontroller.component.micro.video;

import android.content.Context;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.dueeeke.videocontroller.component.ComponentView;

public class MicroVideoVodControlView extends ComponentView {
    private final ProgressBar bottomProgress;

    public MicroVideoVodControlView(Context context) {
        super(context);
        bottomProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(bottomProgress, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    public void setProgress(int duration, int position) {
        if (duration > 0) {
            bottomProgress.setProgress(position * 100 / duration);
        }
    }

    public void showBottomProgress(boolean show) {
        bottomProgress.setVisibility(show ? VISIBLE : GONE);
    }
}
