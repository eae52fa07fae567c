package com.obveto.android.user.data;

/**
 * The user's purse.
 */
public class PurseData {
}
