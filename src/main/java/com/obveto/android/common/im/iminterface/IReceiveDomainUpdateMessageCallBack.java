/*
 * PushUtils calls this for pushes from push_domain, with the raw text.
 */
package com.obveto.android.common.im.iminterface;

/** Gets each push from the domain-update room. */
public interface IReceiveDomainUpdateMessageCallBack {
    void onReceive(String sessionId, String content);
}
