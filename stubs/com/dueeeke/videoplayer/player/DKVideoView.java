/*
 * Stand-in for the dkplayer video view (the app's fork of VideoView). There is no decoder here: it
 * records the URL it is given and the play state it is told (0 idle, 3 playing, 4 paused); a
 * release forgets the URL.
 */
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DKVideoView extends FrameLayout {
    public static final int STATE_IDLE = 0, STATE_PLAYING = 3, STATE_PAUSED = 4;

    private String url;
    private int playState = STATE_IDLE;

    public DKVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void pause() {
        if (playState == STATE_PLAYING) {
            playState = STATE_PAUSED;
        }
    }

    public void resume() {
        if (playState == STATE_PAUSED) {
            playState = STATE_PLAYING;
        }
    }

    public void release() {
        url = null;
        playState = STATE_IDLE;
    }
}
