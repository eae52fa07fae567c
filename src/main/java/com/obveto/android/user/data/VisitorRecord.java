package com.obveto.android.user.data;

/**
 * A page of visitors.
 */
public class VisitorRecord {
}
