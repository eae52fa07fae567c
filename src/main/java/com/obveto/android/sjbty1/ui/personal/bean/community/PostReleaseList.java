package com.obveto.android.sjbty1.ui.personal.bean.community;

/**
 * A page of an author's posts, replies or favourites.
 */
public class PostReleaseList {
}
