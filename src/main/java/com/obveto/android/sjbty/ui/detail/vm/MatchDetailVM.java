/*
 * ViewModel that only holds a shared wrapper for match event lists; it loads nothing itself, so
 * observers of matchEventLiveData see only what other code puts into it.
 */
package com.obveto.android.sjbty.ui.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.obveto.android.common.base.BaseViewModel;
import com.obveto.android.common.livedata.LiveDataWrap;
import com.obveto.android.sjbty.ui.score.bean.MatchEventListResponse;

/**
 * A match screen's ViewModel: the match events its rows are redrawn for.
 */
public class MatchDetailVM extends BaseViewModel {
    public final LiveDataWrap<MatchEventListResponse> matchEventLiveData = new LiveDataWrap<>();

    public MatchDetailVM(@NonNull Application application) {
        super(application);
    }
}
