/*
 * Bridges the chat IM connections to one chat callback. RyImClient and the Juggle client are both
 * built with receive as their receiver. receive parses the content into a ChatMsgBody for
 * whichever callback is set, and drops the message when none is set.
 */
package com.obveto.android.common.im.iminterface;

import com.obveto.android.baselib.data.live.ChatMsgBody;
import com.obveto.android.common.utils.JsonUtil;

/** Hands each chat message the chat IMs receive, a ChatMsgBody as JSON, to the chat callback. */
public final class IMMessageReceive {
    private static final IMMessageReceive INSTANCE = new IMMessageReceive();

    private volatile IReceiveChatMessageCallBack callBack;

    private IMMessageReceive() {
    }

    public static IMMessageReceive getInstance() {
        return INSTANCE;
    }

    public void setChatMessageCallBack(IReceiveChatMessageCallBack callBack) {
        this.callBack = callBack;
    }

    /** Drops the chat callback. */
    public void removeChatMessageCallBack() {
        callBack = null;
    }

    public void receive(String sessionId, int type, String content) {
        // Read once, so a concurrent remove cannot null it between the check and the call;
        // sessionId and type are not used.
        IReceiveChatMessageCallBack target = callBack;
        if (target != null) {
            target.onReceive(JsonUtil.fromJson(content, ChatMsgBody.class));
        }
    }
}
