package com.obveto.android.user.data;

/**
 * A page of the users one follows.
 */
public class AttentionResponseData {
}
