package com.obveto.android.baselib.data;

/**
 * The user's anchor profile.
 */
public class UserAnchor {
}
