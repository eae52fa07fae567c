/*
 * Stand-in for the dkplayer video view (the app's fork of VideoView). There is no decoder here: it
 * records the URL it is told and runs the play states a real player would pass through (-1 error for
 * an empty URL, 1 preparing, 2 prepared, 3 playing, 4 paused, 0 idle after release).
 */
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DKVideoView extends FrameLayout {
    public static final int STATE_ERROR = -1, STATE_IDLE = 0, STATE_PREPARING = 1, STATE_PREPARED = 2,
            STATE_PLAYING = 3, STATE_PAUSED = 4;

    private String url;
    private int playState = STATE_IDLE;

    public DKVideoView(Context context) {
        this(context, null);
    }

    public DKVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getmUrl() {
        return url;
    }

    public void start() {
        if (TextUtils.isEmpty(url)) {
            playState = STATE_ERROR;
            return;
        }
        playState = STATE_PLAYING;
    }

    public void pause() {
        if (playState == STATE_PLAYING) {
            playState = STATE_PAUSED;
        }
    }

    public void release() {
        playState = STATE_IDLE;
    }

    public int getCurrentPlayState() {
        return playState;
    }
}
