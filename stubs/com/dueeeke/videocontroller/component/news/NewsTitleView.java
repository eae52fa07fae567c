/* Stand-in for the fork's NewsTitleView: the video's title and its cast (share-screen) button. */
package com.dueeeke.videocontroller.component.news;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dueeeke.videocontroller.component.ComponentView;

public class NewsTitleView extends ComponentView {
    private final TextView title;
    private final TextView shareScreen;

    public NewsTitleView(Context context) {
        super(context);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        shareScreen = new TextView(context);
        shareScreen.setText("TV");
        shareScreen.setTextColor(Color.WHITE);
        shareScreen.setVisibility(GONE);
        addView(shareScreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public View getShareSreenView() {
        return shareScreen;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public CharSequence getTitle() {
        return title.getText();
    }
}
