package com.obveto.android.sjbty1.data;

/**
 * The user's rights in a chat room.
 */
public class ChatRoomIdentity {
}
