/*
 * Static navigation helpers shared by pages: login checks through LoginManager, explicit Intents
 * to the comment, article and user screens, and ARouter routes to sign-in and the image viewer.
 * The preview and video entry points all funnel into toImagePreview, which passes only the image
 * list and start index to the viewer route.
 */
package com.obveto.android.sjbty1.ui.home.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obveto.android.common.manager.LoginManager;
import com.obveto.android.sjbty1.R;
import com.obveto.android.sjbty1.ui.detail.QAdXJPageNativeActivity;
import com.obveto.android.sjbty1.ui.detail.SkinMActivity;
import com.obveto.android.sjbty1.ui.personal.view.ConflictPhoneActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The ways into other screens that several pages share.
 */
public final class NavigateToDetailUtil {
    private NavigateToDetailUtil() {
    }

    /**
     * Delegates to LoginManager so the other helpers share one login check.
     */
    public static boolean isLogin() {
        return LoginManager.isLogin();
    }

    /** Whether the user id is the signed-in user's. */
    public static boolean isMine(String userId) {
        // LoginManager's id is turned into its string form before comparing, so a null userId
        // never matches, and signed out always gives false.
        return isLogin() && String.valueOf(LoginManager.getUserId()).equals(userId);
    }

    /** Opens the sign-in screen. */
    public static void toLogin(Activity activity) {
        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(activity);
    }

    /** Opens an article's comment with its replies. */
    public static void toCommentDetail(Activity activity, String newsId, Serializable comment) {
        // Passes the article id under news_id and the comment under COMMENT; the comment goes in
        // as Serializable, so everything it holds must serialise.
        activity.startActivity(new Intent(activity, QAdXJPageNativeActivity.class)
                .putExtra("news_id", newsId).putExtra("COMMENT", comment));
    }

    /** Opens an article's page; a video article opens it too, as no video page is in this build. */
    public static void toNewsDetail(Activity activity, String id, boolean isVideo) {
        activity.startActivity(new Intent(activity, SkinMActivity.class).putExtra("NEWS_ID", id));
    }

    /** Opens a user's page. */
    public static void toUserHome(Context context, String userId) {
        ConflictPhoneActivity.start(context, userId, 0);
    }

    /** The pictures, from the one at the index; the share fields are the page's. */
    public static void toImagePreviewWithShare(Activity activity, List<String> urls, int index, String title,
                                               String text, String imgUrl, String url, String id, String type) {
        toImagePreview(activity, urls, index);
    }

    public static void openImagePreview(Activity activity, List<String> urls, int index, String title,
                                        String text, String content, String url, String id, String type) {
        toImagePreview(activity, urls, index);
    }

    public static void toImagePreview(Activity activity, List<String> urls, int index) {
        // Copies urls into a new ArrayList, which withStringArrayList takes, leaving the caller's
        // list free to change. IMG_INDEX is the position shown first, e.g. index 2 opens the third
        // image.
        ARouter.getInstance().build("/INFORMATION/DSLActivity").withStringArrayList("IMG_ARRAY", new ArrayList<>(urls))
                .withInt("IMG_INDEX", index).navigation(activity);
    }

    /** Plays a post's video, showing its picture first; the player shows the video's first page. */
    public static void openVideo(Activity activity, String videoUrl, String imgUrl) {
        // Wraps the single picture in a one-item list and opens it at index 0.
        toImagePreview(activity, java.util.Collections.singletonList(imgUrl), 0);
    }

    public static void playLikeAnimation(Activity activity, View view) {
        // Loads the anim_dianzan resource against the activity and runs it on the given view; a
        // second call replaces the running animation.
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_dianzan));
    }
}
