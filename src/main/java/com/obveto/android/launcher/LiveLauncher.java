/*
 * Fetches the anchor's live detail asynchronously, builds LiveVideoParams from its basic info and
 * its room, and starts the live page by class name. The ScopeCallback is tied to the activity
 * passed in. The page is started only from onSuccess.
 */
package com.obveto.android.launcher;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.obveto.android.baselib.data.live.data.entity.LiveDetailBasicEntity;
import com.obveto.android.baselib.data.live.data.entity.LiveDetailEntityV4;
import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.httpapi.LiveHttpApi;
import com.obveto.android.common.callback.ScopeCallback;
import com.obveto.android.launcher.entity.LiveParams;
import com.obveto.android.sjbty1.data.LiveVideoParams;
import com.player.util.ToastUtils;

/**
 * Opens an anchor's live page, the video page with the anchor's info, without depending on it: the
 * room's detail gives what it plays. A failed detail load shows its message and opens nothing.
 */
public final class LiveLauncher {
    /**
     * Named as a string, so this class needs no compile-time reference to that activity; renaming
     * or moving the activity breaks the launch only at run time.
     */
    private static final String LIVE_PAGE = "com.obveto.android.main.ui.activity.ExternalWebViewActivityV3";

    private LiveLauncher() {
    }

    public static void startLive(FragmentActivity activity, LiveParams params) {
        // Only the anchor id is sent; the two other arguments are passed as null.
        new LiveHttpApi().fetchLiveDetail(params.getAnchorId(), null, null, new ScopeCallback<LiveDetailEntityV4>(activity) {
            @Override
            public void onSuccess(LiveDetailEntityV4 detail) {
                LiveDetailBasicEntity basic = detail.getBasic();
                LiveVideoParams videoParams = new LiveVideoParams();
                videoParams.setUserId(BaseHttpApi.getUidStr());
                videoParams.setAnchorId(params.getAnchorId());
                videoParams.setRecordId(basic.getRecordId());
                videoParams.setThumbUrl(basic.getCover());
                videoParams.setTitle(basic.getTitle());
                videoParams.setLeagueId(basic.getLeagueId());
                videoParams.setPlayUrl(detail.getRoom().getPlayUrl());
                // The params travel under the extra key "params", which the live page must read
                // with the same key.
                activity.startActivity(new Intent().setClassName(activity, LIVE_PAGE).putExtra("params", videoParams));
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.show(msg);
            }
        });
    }
}
