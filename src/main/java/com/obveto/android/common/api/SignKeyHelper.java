/*
 * Fetches the sign key from the server, stores it as JSON under SP_SIGN_KEY and parses it back on
 * every getSignKey call. The stored copy lasts beyond the process, and the latest successful load
 * replaces it. getSignKey returns a key only after some load has succeeded, in this run or an
 * earlier one.
 */
package com.obveto.android.common.api;

import android.text.TextUtils;

import com.obveto.android.common.utils.JsonUtil;
import com.obveto.android.common.utils.SpUtil;

import rxhttp.RxHttp;

/** The chat messages' sign key, fetched from the server and kept under SP_SIGN_KEY. */
public final class SignKeyHelper extends BaseHttpApi {
    public static final String SIGN_KEY = StringChartConstant.SERVICE_PREFIX + "-support/v1/app/sign/key";
    private static final SignKeyHelper INSTANCE = new SignKeyHelper();

    private SignKeyHelper() {
    }

    public static SignKeyHelper getInstance() {
        return INSTANCE;
    }

    /** The key kept, null until one was fetched. */
    public SignKeyData getSignKey() {
        String json = SpUtil.getString("SP_SIGN_KEY");
        // Parses on every call instead of caching, so a key that load has just saved is seen at
        // the next call.
        return TextUtils.isEmpty(json) ? null : JsonUtil.fromJson(json, SignKeyData.class);
    }

    /** Fetches the key and keeps it; a failure keeps the one before. */
    public void load() {
        getApi(RxHttp.get(getBaseUrl() + SIGN_KEY))
                .asResponse(SignKeyData.class)
                .subscribe(key -> SpUtil.putString("SP_SIGN_KEY", JsonUtil.toJson(key)), (OnError) error -> {
                });
    }
}
