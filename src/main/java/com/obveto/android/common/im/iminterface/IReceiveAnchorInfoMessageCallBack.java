/*
 * PushUtils hands this every push whose session is not one of its five rooms.
 */
package com.obveto.android.common.im.iminterface;

/** Gets each push from anchor news pushed to this device. */
public interface IReceiveAnchorInfoMessageCallBack {
    void onReceive(String sessionId, String content);
}
