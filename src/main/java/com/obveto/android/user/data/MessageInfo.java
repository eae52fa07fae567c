package com.obveto.android.user.data;

/**
 * A page of messages.
 */
public class MessageInfo {
}
