/*
 * Describes a main tab by its unselected and selected image resource ids, an animated resource id
 * and a display name. Five shared instances are created when the class is first initialized, and
 * each name is read once through AppUtils.getString at that moment. Every built-in instance passes
 * -1 as its gif id. getName routes the stored name through DefaultV.nonNull instead of returning
 * the field directly.
 */
package com.obveto.android1.app.entity;

import com.google.gson.annotations.SerializedName;
import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.baselib.utils.DefaultV;
import com.obveto.android1.R;

/**
 * <p> Description: MainTab  </p>
 */
public class MainTab {

    /**
     * The argument order is normal image, selected image, gif id, name; -1 is the gif id for each
     * of the five built-in tabs, so code reading getSelectGifRes must handle that value.
     */
    public static final MainTab match = new MainTab(R.drawable.tab_match_normal, R.drawable.tab_match_selected, -1, AppUtils.getString(R.string.tab_match));
    public static final MainTab news = new MainTab(R.drawable.tab_news_normal, R.drawable.tab_news_selected, -1, AppUtils.getString(R.string.tab_news));
    public static final MainTab anchor = new MainTab(R.drawable.tab_anchor_normal, R.drawable.tab_anchor_selected, -1, AppUtils.getString(R.string.tab_anchor));
    public static final MainTab material = new MainTab(R.drawable.tab_material_normal, R.drawable.tab_material_selected, -1, AppUtils.getString(R.string.tab_material));
    public static final MainTab user = new MainTab(R.drawable.tab_user_normal, R.drawable.tab_user_selected, -1, AppUtils.getString(R.string.tab_user));
    /**
     * The static instances are shared and mutable: a setter called on one of them changes it for
     * every piece of code that uses it.
     */
    @SerializedName("normalImageRes")
    private int normalImageRes;

    @SerializedName("selectImageRes")
    private int selectImageRes;

    @SerializedName("selectGifRes")
    private int selectGifRes;

    @SerializedName("name")
    private String name;

    public MainTab(int normal, int checked, int selectGif, String tabName) {
        this.normalImageRes = normal;
        this.selectImageRes = checked;
        this.selectGifRes = selectGif;
        this.name = tabName;
    }

    /**
     * A null name set through setName is passed to DefaultV.nonNull rather than being returned as
     * is.
     */
    public String getName() {
        return DefaultV.nonNull(name);
    }

    public int getNormalImageRes() {
        return normalImageRes;
    }

    public int getSelectGifRes() {
        return selectGifRes;
    }

    public int getSelectImageRes() {
        return selectImageRes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNormalImageRes(int normal) {
        this.normalImageRes = normal;
    }

    public void setSelectGifRes(int selectGif) {
        this.selectGifRes = selectGif;
    }

    public void setSelectImageRes(int checked) {
        this.selectImageRes = checked;
    }
}
