/* Stand-in for the fork's NewsVideoController: the news player's controller, its parts added by the app. */
package com.dueeeke.videocontroller;

import android.content.Context;

import com.dueeeke.videoplayer.controller.BaseVideoController;

public class NewsVideoController extends BaseVideoController {
    public NewsVideoController(Context context) {
        super(context);
    }
}
