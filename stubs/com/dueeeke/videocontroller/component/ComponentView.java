/*
 * Stand-in helper for the dkplayer controller parts below: a view that keeps the player it is
 * attached to, is shown in the play states it names and hidden in the others.
 */
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;

public abstract class ComponentView extends FrameLayout implements IControlComponent {
    protected ControlWrapper controlWrapper;
    private final int[] shownIn;

    protected ComponentView(Context context, int... shownInPlayStates) {
        super(context);
        shownIn = shownInPlayStates;
        setVisibility(shownIn.length == 0 ? VISIBLE : GONE);
    }

    @Override
    public void attach(ControlWrapper wrapper) {
        controlWrapper = wrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void show(Animation anim) {
    }

    @Override
    public void hide(Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (shownIn.length > 0) {
            boolean shown = false;
            for (int state : shownIn) {
                shown |= state == playState;
            }
            setVisibility(shown ? VISIBLE : GONE);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }

    @Override
    public void adjustView(int orientation, int space) {
    }
}
