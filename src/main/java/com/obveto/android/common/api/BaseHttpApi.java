package com.obveto.android.common.api;

/**
 * Base of the app's HTTP API classes: the base URLs come from {@link DomainCacheManager}.
 */
public class BaseHttpApi {

    public static String getH5url() {
        return DomainCacheManager.getInstance().getH5Url();
    }
}
