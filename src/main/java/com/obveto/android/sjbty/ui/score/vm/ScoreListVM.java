/*
 * A ViewModel for the score list screen whose only state is the LifecycleOwner handed to setOwner,
 * which is null until that call.
 */
package com.obveto.android.sjbty.ui.score.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.obveto.android.common.base.BaseViewModel;

/**
 * The score list's ViewModel, bound to the screen that shows it.
 */
public class ScoreListVM extends BaseViewModel {
    private LifecycleOwner owner;

    public ScoreListVM(@NonNull Application application) {
        super(application);
    }

    public void setOwner(LifecycleOwner owner) {
        this.owner = owner;
    }
}
