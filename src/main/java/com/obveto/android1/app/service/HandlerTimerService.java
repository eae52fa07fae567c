/*
 * Stateless helper: each call reads the current domain from TYDomainProviderSDK and stores it in
 * DomainCacheManager, the same setting the tests point at their server.
 */
package com.obveto.android1.app.service;

import com.obveto.android.common.api.DomainCacheManager;
import com.obveto.android.sjbty4.TYDomainProviderSDK;

/** Moves the app's requests to the domain provider's domain once its domains were refreshed. */
public final class HandlerTimerService {
    private HandlerTimerService() {
    }

    public static void updateDomain() {
        DomainCacheManager.getInstance().setDomain(TYDomainProviderSDK.getDomain());
    }
}
