package com.obveto.android.user.data;

/**
 * A sign-in token answer.
 */
public class UserTk {
}
