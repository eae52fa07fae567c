/*
 * Pairs one bottom tab's title and icon resource ids with the views that draw it, the fragment it
 * shows, its index and whether it is selected. Every field is plain mutable state behind a getter
 * and setter. Nothing here redraws the views or swaps the fragment when checked or position
 * changes, so the caller must keep the views, the fragment and these flags in step. Only titleId
 * and drawableId carry SerializedName annotations; the other fields hold live Android objects.
 */
package com.obveto.android1.app.entity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.google.gson.annotations.SerializedName;

public class BotTab {

    @SerializedName("titleId")
    private int titleId;
    @SerializedName("drawableId")
    private int drawableId;
    /**
     * Root view of the tab, kept apart from the inner layout botLl that holds the icon and title.
     */
    private android.view.View view;
    private LinearLayout botLl;
    private ImageView iconIv;
    private TextView titleTv;
    private Fragment fragment;
    private int position;
    private boolean checked;

    /**
     * Leaves every reference null, both ids and position 0, and checked false until the setters
     * run.
     */
    public BotTab() {}

    public LinearLayout getBotLl() {
        return botLl;
    }

    public void setBotLl(LinearLayout botLl) {
        this.botLl = botLl;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public ImageView getIconIv() {
        return iconIv;
    }

    public void setIconIv(ImageView iconIv) {
        this.iconIv = iconIv;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public void setTitleTv(TextView titleTv) {
        this.titleTv = titleTv;
    }

    /**
     * Only this constructor marks titleId as a string resource and drawableId as a drawable
     * resource; the matching setters take plain ints. No argument is checked for null.
     */
    public BotTab(@StringRes int titleId, @DrawableRes int drawableId, android.view.View view, LinearLayout botLl,
                  ImageView iconIv, TextView titleTv, Fragment fragment, int position, boolean checked) {
        this.titleId = titleId;
        this.drawableId = drawableId;
        this.botLl = botLl;
        this.iconIv = iconIv;
        this.titleTv = titleTv;
        this.fragment = fragment;
        this.position = position;
        this.checked = checked;
        this.view = view;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setView(android.view.View view) {
        this.view = view;
    }

    public android.view.View getView() {
        return view;
    }
}
