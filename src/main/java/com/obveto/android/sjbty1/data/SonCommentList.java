package com.obveto.android.sjbty1.data;

/**
 * The replies under a comment, a page of them.
 */
public class SonCommentList {
}
