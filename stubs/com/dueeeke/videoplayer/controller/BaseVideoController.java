/*
 * Stand-in for dkplayer's BaseVideoController: holds its parts (shown over the player unless
 * private), hands them the player and each play and player state, records its settings, and
 * switches full screen with the screen's orientation.
 */
package com.dueeeke.videoplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseVideoController extends FrameLayout {
    private final List<IControlComponent> components = new ArrayList<>();
    private ControlWrapper controlWrapper;
    private boolean enableOrientation;
    private boolean canChangePosition;
    private boolean adaptCutout;

    public BaseVideoController(Context context) {
        super(context);
    }

    public void setMediaPlayer(ControlWrapper wrapper) {
        controlWrapper = wrapper;
        for (IControlComponent component : components) {
            component.attach(wrapper);
        }
    }

    public void addControlComponent(IControlComponent... parts) {
        for (IControlComponent part : parts) {
            addControlComponent(part, false);
        }
    }

    public void addControlComponent(IControlComponent part, boolean isPrivate) {
        components.add(part);
        if (controlWrapper != null) {
            part.attach(controlWrapper);
        }
        View view = part.getView();
        if (view != null && !isPrivate) {
            addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setEnableOrientation(boolean enable) {
        // Only stored here, and nothing reads it; dkplayer's controller uses it to switch full
        // screen on its own as its orientation sensor sees the device turn.
        enableOrientation = enable;
    }

    public void setCanChangePosition(boolean canChange) {
        canChangePosition = canChange;
    }

    public void setAdaptCutout(boolean adapt) {
        adaptCutout = adapt;
    }

    public void toggleFullScreen(Activity activity) {
        if (controlWrapper == null) {
            return;
        }
        activity.setRequestedOrientation(controlWrapper.isFullScreen()
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        controlWrapper.toggleFullScreen();
    }

    public void setPlayState(int playState) {
        for (IControlComponent component : components) {
            component.onPlayStateChanged(playState);
        }
    }

    public void setPlayerState(int playerState) {
        for (IControlComponent component : components) {
            component.onPlayerStateChanged(playerState);
        }
    }
}
