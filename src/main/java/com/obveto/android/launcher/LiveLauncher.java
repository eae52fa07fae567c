package com.obveto.android.launcher;

import android.app.Activity;
import android.content.Intent;

import com.obveto.android.launcher.entity.LiveParams;
import com.obveto.android.sjbty1.data.LiveVideoParams;

/**
 * Opens an anchor's live page, the video page with the anchor's info, without depending on it.
 */
public final class LiveLauncher {
    private static final String LIVE_PAGE = "com.obveto.android.main.ui.activity.ExternalWebViewActivityV3";

    private LiveLauncher() {
    }

    public static void startLive(Activity activity, LiveParams params) {
        LiveVideoParams videoParams = new LiveVideoParams();
        videoParams.setAnchorId(params.getAnchorId());
        activity.startActivity(new Intent().setClassName(activity, LIVE_PAGE).putExtra("params", videoParams));
    }
}
