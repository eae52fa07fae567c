/*
 * Exactly one of these is called per login, with the connection's account on success.
 */
package com.obveto.android.common.im.iminterface;

/** The result of an IM sign-in: the account and token signed in with, or the failure's code. */
public interface ILoginCallback {
    void onFail(int code);

    void onSuccess(String userId, String token);
}
