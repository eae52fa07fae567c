/* Stand-in for the fork's NewsErrorView: shown when the player fails; a tap tries again. */
package com.dueeeke.videocontroller.component.news;

import android.content.Context;

import com.dueeeke.videocontroller.component.ComponentView;

public class NewsErrorView extends ComponentView {
    public NewsErrorView(Context context) {
        super(context, -1);
        setOnClickListener(v -> controlWrapper.replay(false));
    }
}
