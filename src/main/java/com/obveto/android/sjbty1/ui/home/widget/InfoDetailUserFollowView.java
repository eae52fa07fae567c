/*
 * Inflates the author layout into itself and fills it from an InfoDetailUserFollowBean.
 * setUserInfo loads the head image and sets the name, time and follow button. A click on the
 * follow button goes only to the listener the caller sets, and nothing here changes the button on
 * click. So after the bean's follow state changes, updateFollowState has to be called again.
 */
package com.obveto.android.sjbty1.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obveto.android.common.utils.ImgLoadUtil;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.ui.home.bean.InfoDetailUserFollowBean;

/**
 * An article's author under it: picture, name, time and the follow button.
 */
public class InfoDetailUserFollowView extends LinearLayout {
    private final ImageView avatar;
    private final TextView name;
    private final TextView time;
    private final TextView follow;

    public InfoDetailUserFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the layout's views children of this LinearLayout, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.detail_author, this, true);
        avatar = findViewById(R.id.detail_author_avatar);
        name = findViewById(R.id.detail_author_name);
        time = findViewById(R.id.detail_author_time);
        follow = findViewById(R.id.detail_author_follow);
    }

    public void setUserInfo(InfoDetailUserFollowBean bean) {
        ImgLoadUtil.loadImage(getContext(), bean.getUserHeadImg(), avatar);
        name.setText(bean.getUserName());
        time.setText(bean.getTime());
        updateFollowState(follow, bean);
    }

    public void setOnFollowClickListener(OnClickListener listener) {
        follow.setOnClickListener(listener);
    }

    public void updateFollowState(View view, InfoDetailUserFollowBean bean) {
        // Selected state and text both come from isHasFollow, so the button's look and its label
        // stay in step.
        follow.setSelected(bean.isHasFollow());
        follow.setText(bean.isHasFollow() ? R.string.detail_followed : R.string.detail_follow);
    }
}
