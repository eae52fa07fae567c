/*
 * PushUtils calls this for pushes from push_member, with the raw text.
 */
package com.obveto.android.common.im.iminterface;

/** Gets each push from the member-system room. */
public interface IReceiveMemberMessageCallBack {
    void onReceive(String sessionId, String content);
}
