/* Stand-in for the fork's NewsVodControlView: the bottom bar's mute button, which toggles the player's sound. */
package com.dueeeke.videocontroller.component.news;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.dueeeke.videocontroller.component.ComponentView;

public class NewsVodControlView extends ComponentView {
    private final TextView muteButton;

    public NewsVodControlView(Context context) {
        super(context);
        muteButton = new TextView(context);
        muteButton.setText("M");
        muteButton.setTextColor(Color.WHITE);
        muteButton.setOnClickListener(v -> controlWrapper.setMute(!controlWrapper.isMute()));
        addView(muteButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public void setmMuteButtonVisible(boolean visible) {
        muteButton.setVisibility(visible ? VISIBLE : GONE);
    }
}
