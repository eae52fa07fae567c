package com.obveto.android.sjbty1.ui.community.bean;

/**
 * A post's replies, a page of them.
 */
public class TopicCommentList {
}
