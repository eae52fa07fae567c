/*
 * Stand-in for the fork's NewsPrepareView: the cover image (id "thumb") shown until playback starts;
 * after setClickStart a tap on it starts the player.
 */
package com.dueeeke.videocontroller.component.news;

import android.content.Context;
import android.widget.ImageView;

import com.dueeeke.videocontroller.component.ComponentView;

public class NewsPrepareView extends ComponentView {
    public NewsPrepareView(Context context) {
        super(context, 0, 1, 2, -1);
        setVisibility(VISIBLE);
        ImageView thumb = new ImageView(context);
        thumb.setId(context.getResources().getIdentifier("thumb", "id", context.getPackageName()));
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setClickStart() {
        setOnClickListener(v -> controlWrapper.start());
    }
}
