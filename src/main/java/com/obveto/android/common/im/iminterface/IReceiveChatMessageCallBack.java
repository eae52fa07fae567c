/*
 * Gets the body already parsed from JSON by IMMessageReceive.
 */
package com.obveto.android.common.im.iminterface;

import com.obveto.android.baselib.data.live.ChatMsgBody;

/** Gets each chat message the chat IM receives. */
public interface IReceiveChatMessageCallBack {
    void onReceive(ChatMsgBody body);
}
