package com.obveto.android.common.api;

import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.common.manager.LoginManager;

import rxhttp.RxHttp;

/**
 * Base of the app's HTTP API classes: the base URLs come from {@link DomainCacheManager}, and every
 * request goes out through {@link #getApi} or one of its variants, which add the common headers.
 */
public class BaseHttpApi {

    public static String getBaseUrl() {
        return DomainCacheManager.getInstance().getBaseUrl();
    }

    public static String getLiveBaseUrl() {
        return DomainCacheManager.getInstance().getLiveBaseUrl();
    }

    public static String getUpBaseUrl() {
        return DomainCacheManager.getInstance().getUpBaseUrl();
    }

    public static String getH5url() {
        return DomainCacheManager.getInstance().getH5Url();
    }

    public static String getDeviceId() {
        return AppUtils.getDeviceId();
    }

    /** The signed-in user's id as text, empty while signed out. */
    public static String loadUserId() {
        return LoginManager.isLogin() ? String.valueOf(LoginManager.getUserId()) : "";
    }

    public RxHttp getApi(RxHttp rxHttp) {
        return rxHttp.g("deviceId", getDeviceId());
    }

    public RxHttp getUpApi(RxHttp rxHttp) {
        return getApi(rxHttp);
    }

    public RxHttp getInfoApi(RxHttp rxHttp) {
        return getApi(rxHttp);
    }
}
