/*
 * Stores the server domains as JSON under SP_DOMAINS, and getDomain reads back the first one,
 * falling back to the base URL when the list is empty. updateDomains stores a pushed list and
 * switches DomainCacheManager to it at once. fetchDomains asks the server for the list and stores
 * it without touching DomainCacheManager, calling back only on success.
 */
package com.obveto.android.sjbty4;

import com.obveto.android.common.api.BaseHttpApi;
import com.obveto.android.common.api.DomainCacheManager;
import com.obveto.android.common.api.OnError;
import com.obveto.android.common.api.StringChartConstant;
import com.obveto.android.common.utils.JsonUtil;
import com.obveto.android.common.utils.SpUtil;
import com.obveto.android.sjbty4.callback.Callback;

import java.util.List;

import rxhttp.RxHttp;

/** The server domains the app may use, kept under SP_DOMAINS; the first one is where its requests go. */
public final class TYDomainProviderSDK {
    /**
     * Request path, appended to the current base URL in fetchDomains.
     */
    public static final String DOMAINS = StringChartConstant.SERVICE_PREFIX + "-support/v1/app/domains";

    private TYDomainProviderSDK() {
    }

    /** A domain update pushed to the app, a JSON array of domains: kept, and the app moves to the first. */
    public static void updateDomains(String content) {
        List<String> domains = JsonUtil.parseList(content, String.class);
        // Re-serialized after parsing, so the stored text is the parsed list, not the raw push.
        SpUtil.putString("SP_DOMAINS", JsonUtil.toJson(domains));
        // Reads back through getDomain, so the pushed list's first entry is used, or the base URL
        // when the list is empty; for example, [d1, d2] sets d1.
        DomainCacheManager.getInstance().setDomain(getDomain());
    }

    /** Fetches the domains from the server and keeps them, then calls back; a failure keeps the ones before. */
    public static void fetchDomains(Callback<Void> callback) {
        new BaseHttpApi().getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + DOMAINS))
                .asResponseList(String.class)
                .subscribe(domains -> {
                    SpUtil.putString("SP_DOMAINS", JsonUtil.toJson(domains));
                    // The callback receives null, and it is called only on success.
                    callback.onCallback(null);
                }, (OnError) error -> {
                });
    }

    /** The first domain kept, else the one in use. */
    public static String getDomain() {
        List<String> domains = JsonUtil.parseList(SpUtil.getString("SP_DOMAINS"), String.class);
        // An empty stored list keeps the current base URL.
        return domains.isEmpty() ? BaseHttpApi.getBaseUrl() : domains.get(0);
    }
}
