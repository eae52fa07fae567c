/*
 * Told once per joinChatRoom call: onSuccess, or onFail with the connection's code.
 */
package com.obveto.android.common.im.iminterface;

/** The result of joining a chat room. */
public interface ICallback {
    void onSuccess();

    void onFail(int code);
}
