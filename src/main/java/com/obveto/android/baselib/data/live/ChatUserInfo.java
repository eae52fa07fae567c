package com.obveto.android.baselib.data.live;

/**
 * A chat-room user as the room's popup shows them.
 */
public class ChatUserInfo {
}
