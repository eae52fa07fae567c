package com.obveto.android.baselib.entity;

/**
 * Posted on "KEY_LogoutEvent" when the user signs out.
 */
public class LogoutEvent {
}
