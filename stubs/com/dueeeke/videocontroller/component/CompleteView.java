/* Stand-in for dkplayer's CompleteView: shown when playback completes; a tap plays again. */
package com.dueeeke.videocontroller.component;

import android.content.Context;

public class CompleteView extends ComponentView {
    public CompleteView(Context context) {
        super(context, 5);
        setOnClickListener(v -> controlWrapper.replay(true));
    }
}
