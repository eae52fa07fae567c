/*
 * Builds request addresses and stamps requests for the app's HTTP API classes. The static getters
 * ask the DomainCacheManager singleton for a base URL on every call, so a changed domain shows in
 * the next address built, and the user id comes from LoginManager. A subclass builds an address as
 * a base URL plus a path constant, hands the RxHttp to getApi or one of its variants, and
 * subscribes to the result; fillQuery adds values that belong to one request.
 */
package com.obveto.android.common.api;

import com.obveto.android.baselib.utils.AppUtils;
import com.obveto.android.common.manager.LoginManager;

import rxhttp.RxHttp;

/**
 * Base of the app's HTTP API classes: the base URLs come from {@link DomainCacheManager}, and every
 * request goes out through {@link #getApi} or one of its variants, which add the common headers.
 */
public class BaseHttpApi {
    /** Whether the pay entrances are switched on for this app. */
    public static final String APP_GET_PAY_SWITH_INFO = StringChartConstant.SERVICE_PREFIX + "-pay/app/paySwitch";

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

    /** The signed-in user's id, null while signed out. */
    public static Long getUid() {
        return LoginManager.isLogin() ? LoginManager.getUserId() : null;
    }

    /** The signed-in user's id as text, empty while signed out. */
    public static String getUidStr() {
        return LoginManager.isLogin() ? String.valueOf(LoginManager.getUserId()) : "";
    }

    public static String loadUserId() {
        return getUidStr();
    }

    /**
     * Puts a value into a path: in place of "{key}" where the path has it, else as a query
     * parameter.
     */
    public static String fillQuery(String url, String key, Object value) {
        // Example: url "/u/{key}/info" with key "key" and value 5 gives "/u/5/info"; every
        // occurrence of the placeholder is replaced.
        String placeholder = "{" + key + "}";
        if (url.contains(placeholder)) {
            return url.replace(placeholder, String.valueOf(value));
        }
        // Example: "/list?page=1" with key "size" and value 20 gives "/list?page=1&size=20"; a url
        // without "?" starts its query with one. Key and value go in as they are, and a null value
        // becomes the text null.
        return url + (url.contains("?") ? "&" : "?") + key + "=" + value;
    }

    public RxHttp getApi(RxHttp rxHttp) {
        // Every variant below calls this, so they all send the same deviceId header.
        return rxHttp.addHeader("deviceId", getDeviceId());
    }

    /** A request made for the signed-in user. */
    public RxHttp getUserApi(RxHttp rxHttp) {
        return getApi(rxHttp);
    }

    public RxHttp getUpApi(RxHttp rxHttp) {
        return getApi(rxHttp);
    }

    public RxHttp getInfoApi(RxHttp rxHttp) {
        return getApi(rxHttp);
    }

    public RxHttp getMaterialApi(RxHttp rxHttp) {
        return getApi(rxHttp);
    }
}
