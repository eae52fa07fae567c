/*
 * The only push callback given the message type, for pushes from push_match.
 */
package com.obveto.android.common.im.iminterface;

/** Gets each push from the match room, with its message type. */
public interface IReceiveMatchMessageCallBack {
    void onReceive(String sessionId, int type, String content);
}
