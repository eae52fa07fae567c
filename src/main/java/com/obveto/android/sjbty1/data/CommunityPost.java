package com.obveto.android.sjbty1.data;

/**
 * A post published in the community.
 */
public class CommunityPost {
}
