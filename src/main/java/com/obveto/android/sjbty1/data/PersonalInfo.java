package com.obveto.android.sjbty1.data;

/**
 * A user's public profile.
 */
public class PersonalInfo {
}
