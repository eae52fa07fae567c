/* Stand-in for the fork's MicroVideoController: the micro-video player's controller, its parts added by the app. */
package com.dueeeke.videocontroller;

import android.content.Context;

import com.dueeeke.videoplayer.controller.BaseVideoController;

public class MicroVideoController extends BaseVideoController {
    public MicroVideoController(Context context) {
        super(context);
    }
}
