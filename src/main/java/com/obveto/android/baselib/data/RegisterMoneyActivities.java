package com.obveto.android.baselib.data;

/**
 * The cash activities for new users.
 */
public class RegisterMoneyActivities {
}
