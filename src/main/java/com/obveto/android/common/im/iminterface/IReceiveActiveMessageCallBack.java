/*
 * PushUtils calls this for pushes from push_active; content is the raw push text.
 */
package com.obveto.android.common.im.iminterface;

/** Gets each push from the active-users room: the users' switches, match tab changes and live-mode tips. */
public interface IReceiveActiveMessageCallBack {
    void onReceive(String sessionId, String content);
}
