/*
 * An event sent over LiveEventBus under KEY_FOLLOW_STATE_CHANGE. post wraps the user id and the
 * new follow flag in a FollowState and sends it, and registerFollowChangeEvent observes that key.
 * Each observer is bound to its LifecycleOwner the way LiveData observers are, so a screen stops
 * hearing changes once it is destroyed.
 */
package com.obveto.android.common.data.bean;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * A user followed or unfollowed, told to every screen that shows that user.
 */
public class FollowState {
    public static final String KEY_FOLLOW_STATE_CHANGE = "KEY_FOLLOW_STATE_CHANGE";

    private final String userId;
    private final boolean follow;

    public FollowState(String userId, boolean follow) {
        this.userId = userId;
        this.follow = follow;
    }

    public static void registerFollowChangeEvent(LifecycleOwner owner, Observer<FollowState> observer) {
        LiveEventBus.get(KEY_FOLLOW_STATE_CHANGE, FollowState.class).observe(owner, observer);
    }

    public static void post(String userId, boolean follow) {
        LiveEventBus.get(KEY_FOLLOW_STATE_CHANGE, FollowState.class).post(new FollowState(userId, follow));
    }

    public String getUserId() {
        return userId;
    }

    public boolean isFollow() {
        return follow;
    }
}
