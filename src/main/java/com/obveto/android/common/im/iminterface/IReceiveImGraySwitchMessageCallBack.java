/*
 * PushUtils calls this for pushes from push_switch, with the raw text.
 */
package com.obveto.android.common.im.iminterface;

/** Gets each push from the room-switch room: commands and the IM in use. */
public interface IReceiveImGraySwitchMessageCallBack {
    void onReceive(String sessionId, String content);
}
