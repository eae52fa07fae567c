/*
 * Wraps the one DKVideoView that attach stores; play, pause and release all act on it, so attach
 * must be called first.
 */
package com.obveto.android.sjbty1.ui.community.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.dueeeke.videoplayer.player.DKVideoView;

/**
 * Plays a local video in a composer's video view.
 */
public class PlayPresenter {
    private DKVideoView videoView;

    /** The view to play in. */
    public void attach(Activity activity, DKVideoView videoView, boolean mute) {
        this.videoView = videoView;
    }

    /** Plays the file, or the Uri when there is no file path. */
    public void play(String path, String uri, String title) {
        // Releases the view before setting the new source, so any earlier playback stops first.
        videoView.release();
        // An empty or null path falls back to the Uri string.
        videoView.setUrl(TextUtils.isEmpty(path) ? uri : path);
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public void release() {
        videoView.release();
    }
}
