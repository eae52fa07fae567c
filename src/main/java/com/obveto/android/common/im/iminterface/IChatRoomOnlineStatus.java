/*
 * onJoinStatus gets the raw join code from joinChatRoom, before the join callback runs.
 */
package com.obveto.android.common.im.iminterface;

/** Watches one chat room: the result of joining it, and its connection status. */
public interface IChatRoomOnlineStatus {
    void onJoinStatus(int status);

    void onlineStatus(int status);
}
