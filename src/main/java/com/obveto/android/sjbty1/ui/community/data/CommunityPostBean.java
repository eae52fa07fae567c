package com.obveto.android.sjbty1.ui.community.data;

/**
 * A user's posts, a page of them.
 */
public class CommunityPostBean {
}
