/* Stand-in for dkplayer's ControlWrapper: what a controller's parts may ask of the player. */
package com.dueeeke.videoplayer.controller;

import com.dueeeke.videoplayer.player.DKVideoView;

public class ControlWrapper {
    private final DKVideoView player;

    public ControlWrapper(DKVideoView player) {
        this.player = player;
    }

    public void start() {
        player.start();
    }

    public void replay(boolean resetPosition) {
        player.replay(resetPosition);
    }

    public boolean isMute() {
        return player.isMute();
    }

    public void setMute(boolean mute) {
        player.setMute(mute);
    }

    public boolean isFullScreen() {
        return player.isFullScreen();
    }

    /**
     * dkplayer's takes an Activity and rotates it too; this only toggles the player.
     */
    public void toggleFullScreen() {
        if (player.isFullScreen()) {
            player.stopFullScreen();
        } else {
            player.startFullScreen();
        }
    }
}
