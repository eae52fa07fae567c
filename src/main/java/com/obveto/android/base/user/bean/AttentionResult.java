package com.obveto.android.base.user.bean;

/**
 * The answer to a follow or unfollow.
 */
public class AttentionResult {
}
