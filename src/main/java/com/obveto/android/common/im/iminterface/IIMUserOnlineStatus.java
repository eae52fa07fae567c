/*
 * ThirdImClient reports 0 after a successful login, the failure code after a failed one, and 2 on
 * logout.
 */
package com.obveto.android.common.im.iminterface;

/**
 * Watches a chat IM's connection: 0 connected, 1 connecting, 2 signed out by the user, 4 token
 * incorrect.
 */
public interface IIMUserOnlineStatus {
    void onStatus(int status);
}
