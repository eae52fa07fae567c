/*
 * A read-only chat message with typed fields and a server signature. toString lists the fields for
 * logging.
 */
package com.obveto.android.baselib.data.live;

/**
 * A chat message of a live room, signed by the server over its push time and fields: msgType 1 is a
 * user entering, 2 a message that is not signed, 14 a user's own message.
 */
public class ChatMsgBody {
    private int msgType;
    private String userId;
    private String nickName;
    private String content;
    /**
     * Kept as a string of milliseconds, so a numeric comparison needs a parse.
     */
    private String pushTime;
    private String sign;
    private boolean historyMsg;

    public int getMsgType() {
        return msgType;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    /** When the server pushed it, in ms. */
    public String getPushTime() {
        return pushTime;
    }

    public String getSign() {
        return sign;
    }

    /** Whether it is an earlier message handed on again. */
    public boolean isHistoryMsg() {
        return historyMsg;
    }

    @Override
    public String toString() {
        // Lists every field except sign.
        return "ChatMsgBody{msgType=" + msgType + ", userId=" + userId + ", nickName=" + nickName
                + ", content=" + content + ", pushTime=" + pushTime + ", historyMsg=" + historyMsg + "}";
    }
}
