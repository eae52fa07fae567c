/* Stand-in for dkplayer's GestureView: the seek and volume gestures, which need a decoder; it shows nothing. */
package com.dueeeke.videocontroller.component;

import android.content.Context;

public class GestureView extends ComponentView {
    public GestureView(Context context) {
        super(context, Integer.MIN_VALUE);
    }
}
