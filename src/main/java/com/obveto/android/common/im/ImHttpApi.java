/*
 * Fetches IM sign-in tokens. The three public methods differ only in the path, and all go through
 * token. token sends a GET with uid and isLogin as parameters and hands back the response body as
 * a string.
 */
package com.obveto.android.common.im;

import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.OnError;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.callback.ApiCallback;

import rxhttp.RxHttp;

/** The IM sign-in tokens: for the RongYun and Juggle chat IMs and for the push IM. */
public class ImHttpApi extends BaseHttpApi {
    public static final String RONGYUN_TOKEN = StringChartConstant.SERVICE_PREFIX + "-im/v1/rongyun/token";
    public static final String JUGGLE_TOKEN = StringChartConstant.SERVICE_PREFIX + "-im/v1/juggle/token";
    public static final String PUSH_TOKEN = StringChartConstant.SERVICE_PREFIX + "-im/v1/push/token";

    /** RongYun's token for the user (isLogin 1) or the guest device (0). */
    public void getRongYunToken(String uid, int isLogin, ApiCallback<String> call) {
        token(RONGYUN_TOKEN, uid, isLogin, call);
    }

    /** Juggle's token for the user (isLogin 1) or the guest device (0). */
    public void getJuggleToken(String uid, int isLogin, ApiCallback<String> call) {
        token(JUGGLE_TOKEN, uid, isLogin, call);
    }

    /** The push IM's token for the chat id (loginType 0) or the device uid (1). */
    public void getPushToken(String chatId, int loginType, ApiCallback<String> call) {
        // loginType is sent under the isLogin name as well.
        token(PUSH_TOKEN, chatId, loginType, call);
    }

    /**
     * OnError turns the error into ApiCallback's code and message, so callers see one failure
     * shape for all three tokens. id is sent as uid even when it is a chat id.
     */
    private void token(String path, String id, int isLogin, ApiCallback<String> call) {
        getApi(RxHttp.get(getBaseUrl() + path))
                .add("uid", id)
                .add("isLogin", isLogin)
                .asResponse(String.class)
                .subscribe(call::onSuccess, (OnError) error -> call.onFailed(error.getErrorCode(), error.getErrorMsg()));
    }
}
