package com.obveto.android.baselib.data;

/**
 * The user's wealth level.
 */
public class UserWealth {
}
