package com.obveto.android.sjbty1.data;

/**
 * An article's comments, a page of them.
 */
public class CommentList {
}
