package com.obveto.android.sjbty1.ui.home.bean;

/**
 * The replies under a comment, a page of them, for the comment page.
 */
public class SonCommentBeanList {
}
